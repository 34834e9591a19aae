/*
 * Gives dimension resource ids the names the picker, shortcut, preview and slider code read. Each
 * is an id to pass to getDimension or getDimensionPixelSize, which scale the stored value for the
 * screen density.
 */
package app.wallpaper.util;

import com.alretra.lockscreen.R;

/** Ids of the app's resources (com.alretra.lockscreen.R) under the names the code reads. */
public final class DimenIds {
    public static final int colorItemMargin = R.dimen.color_item_margin;
    /**
     * colorItemSize and color_item_size read the same resource under two names, so changing its
     * value affects users of both.
     */
    public static final int colorItemSize = R.dimen.color_item_size;
    public static final int colorPreviewSize = R.dimen.color_preview_size;
    public static final int color_item_size = R.dimen.color_item_size;
    public static final int color_item_stroke = R.dimen.color_item_stroke;
    /**
     * cornerRadius here, and strokeWidth and thumbSize below, read picker_ resources; the prefix
     * is dropped from the field names.
     */
    public static final int cornerRadius = R.dimen.picker_corner_radius;
    public static final int wallpaperListSpacing = R.dimen.wallpaper_list_spacing;
    public static final int doneBottomMargin = R.dimen.done_bottom_margin;
    public static final int emojiPadding = R.dimen.emoji_padding;
    public static final int emojiTextSize = R.dimen.emoji_text_size;
    public static final int fake_wallpaper_margin = R.dimen.fake_wallpaper_margin;
    public static final int iconSize = R.dimen.emoji_icon_size;
    public static final int itemMargin = R.dimen.shortcut_item_margin;
    public static final int layoutMargin = R.dimen.shortcut_layout_margin;
    public static final int preview_page_offset = R.dimen.preview_page_offset;
    public static final int preview_page_spacing = R.dimen.preview_page_spacing;
    public static final int roundIconSize = R.dimen.round_icon_size;
    public static final int selectedStrokeWidth = R.dimen.selected_stroke_width;
    public static final int selectorSize = R.dimen.selector_size;
    public static final int set_default_text_size = R.dimen.set_default_text_size;
    public static final int shortcutSpacing = R.dimen.shortcut_spacing;
    public static final int strokeWidth = R.dimen.picker_stroke_width;
    public static final int swatchSize = R.dimen.swatch_size;
    public static final int swatchStroke = R.dimen.swatch_stroke;
    public static final int thumbSize = R.dimen.picker_thumb_size;
    /**
     * The fields from here to the end read alpha_ resources with that prefix dropped, so
     * defaultHeight is not a general default height.
     */
    public static final int defaultHeight = R.dimen.alpha_default_height;
    public static final int thumbBorderWidth = R.dimen.alpha_thumb_border_width;
    public static final int thumbRadius = R.dimen.alpha_thumb_radius;
    public static final int trackCornerRadius = R.dimen.alpha_track_corner_radius;
    public static final int trackHeight = R.dimen.alpha_track_height;

    /**
     * The constructor is private; the class only holds constants.
     */
    private DimenIds() {
    }
}
