/*
 * Gives the code's own names to the app's layout resource ids, so inflation sites refer to these
 * fields instead of R.layout directly. Every field copies one id from the generated R class and
 * holds no other state. The field names mix camelCase and snake_case, and some differ from the
 * layout file they point at. Search by the right-hand side when tracking down a layout file.
 */
package app.wallpaper.util;

import com.alretra.lockscreen.R;

/** Ids of the app's resources (com.alretra.lockscreen.R) under the names the code reads. */
public final class LayoutIds {
    /**
     * The first four follow their file names in camelCase; later fields keep the file's snake_case
     * as it is.
     */
    public static final int itemImagePreview = R.layout.item_image_preview;
    public static final int itemCategoryRow = R.layout.item_category_row;
    public static final int itemWallpaperGroup = R.layout.item_wallpaper_group;
    public static final int activityColorPicker = R.layout.activity_color_picker;
    /**
     * alarmShortcut inflates view_alarm_shortcut, so the field drops the view_ prefix that the
     * file name carries.
     */
    public static final int alarmShortcut = R.layout.view_alarm_shortcut;
    public static final int blur_card = R.layout.blur_card;
    public static final int cardPicker = R.layout.card_picker;
    public static final int categoryGrid = R.layout.category_grid;
    public static final int clock_layout = R.layout.clock_layout;
    public static final int fontSettings = R.layout.font_settings;
    public static final int fragmentWallpaperHome = R.layout.fragment_wallpaper_home;
    public static final int fragment_wallpaper_preview = R.layout.fragment_wallpaper_preview;
    public static final int image_text = R.layout.image_text;
    public static final int itemDateFormat = R.layout.item_date_format;
    public static final int item_category = R.layout.item_category;
    public static final int item_clock_wallpaper = R.layout.item_clock_wallpaper;
    public static final int item_preview = R.layout.item_preview;
    public static final int item_wallpaper = R.layout.item_wallpaper;
    public static final int item_wallpaper_padding = R.layout.item_wallpaper_padding;
    public static final int loading = R.layout.loading;
    /**
     * lockScreenClock is a different layout from clock_layout and view_clock above; the three are
     * separate files.
     */
    public static final int lockScreenClock = R.layout.lock_screen_clock;
    public static final int no_padding_text = R.layout.no_padding_text;
    public static final int previewList = R.layout.preview_list;
    public static final int progressList = R.layout.progress_list;
    /**
     * shortcutItem and shortcutPicker point at item_shortcut and dialog_shortcut_picker, so the
     * word order is reversed relative to the file names.
     */
    public static final int shortcutItem = R.layout.item_shortcut;
    public static final int shortcutPicker = R.layout.dialog_shortcut_picker;
    public static final int storageShortcut = R.layout.view_storage_shortcut;
    public static final int tabs = R.layout.tabs;
    public static final int text_only = R.layout.text_only;
    public static final int themeEditor = R.layout.theme_editor;
    /**
     * These view_ fields keep the file name unchanged, unlike alarmShortcut, storageShortcut and
     * the weather fields.
     */
    public static final int view_battery_circle = R.layout.view_battery_circle;
    public static final int view_battery_info = R.layout.view_battery_info;
    public static final int view_calendar_event = R.layout.view_calendar_event;
    public static final int view_clock = R.layout.view_clock;
    public static final int view_date = R.layout.view_date;
    public static final int view_time_zone = R.layout.view_time_zone;
    public static final int wallpaperList = R.layout.wallpaper_list;
    public static final int wallpaper_home = R.layout.wallpaper_home;
    /**
     * weatherCompact and weatherDetail drop the view_ prefix of their files, view_weather_compact
     * and view_weather_detail.
     */
    public static final int weatherCompact = R.layout.view_weather_compact;
    public static final int weatherDetail = R.layout.view_weather_detail;
    /**
     * The last three fields sit outside the rough alphabetical order of the rest.
     */
    public static final int cardGrid = R.layout.card_grid;
    public static final int cardList = R.layout.card_list;
    public static final int constraintAd = R.layout.constraint_ad;

    /**
     * The private constructor means the class is never instantiated.
     */
    private LayoutIds() {
    }
}
