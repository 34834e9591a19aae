/*
 * Collects drawable resource ids under the names the calling code reads. Each field is an id to
 * hand to a drawable lookup such as setImageResource, not a loaded image.
 */
package app.wallpaper.util;

import com.alretra.lockscreen.R;

/** Ids of the app's resources (com.alretra.lockscreen.R) under the names the code reads. */
public final class AppDrawables {
    /**
     * PLACEHOLDER reads a weather placeholder. photoPlaceholder and preview_placeholder below are
     * separate resources.
     */
    public static final int PLACEHOLDER = R.drawable.weather_placeholder;
    public static final int blurDisabled = R.drawable.ic_blur_disabled;
    public static final int blurOff = R.drawable.ic_blur_off;
    public static final int blurOn = R.drawable.ic_blur_on;
    public static final int defaultWallpaper = R.drawable.default_wallpaper;
    /**
     * Here and on the next line, and again for ic_phone, the field name differs from the resource
     * name. When changing artwork, find the resource by its R name, not by the field.
     */
    public static final int ic_camera = R.drawable.cr_background;
    public static final int ic_flash = R.drawable.torch_background;
    public static final int ic_none = R.drawable.ic_none;
    public static final int ic_phone = R.drawable.icon_phone;
    public static final int iconCalendar = R.drawable.ic_shortcut_calendar;
    public static final int iconClock = R.drawable.ic_shortcut_clock;
    public static final int iconDevice = R.drawable.ic_shortcut_device;
    public static final int iconWeather = R.drawable.ic_shortcut_weather;
    public static final int photoPlaceholder = R.drawable.photo_placeholder;
    public static final int previewDefault = R.drawable.preview_default;
    public static final int preview_placeholder = R.drawable.preview_placeholder;
    public static final int selectedBackground = R.drawable.bg_emoji_selected;
    public static final int set_default_background = R.drawable.bg_set_default;
    public static final int shortcutBackground = R.drawable.bg_shortcut;
    public static final int thumbnail_colors = R.drawable.thumbnail_colors;
    public static final int thumbnail_emoji = R.drawable.thumbnail_emoji;
    public static final int thumbnail_image = R.drawable.thumbnail_image;

    /**
     * The constructor is private; the class only holds constants.
     */
    private AppDrawables() {
    }
}
