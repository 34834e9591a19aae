/*
 * Gives colour resource ids fixed Java names for the calling code. Each value is an id to pass to
 * a colour lookup, not a colour itself.
 */
package app.wallpaper.util;

import com.alretra.lockscreen.R;

/** Ids of the app's resources (com.alretra.lockscreen.R) under the names the code reads. */
public final class AppColors {
    public static final int accent = R.color.accent_color;
    public static final int blurColor = R.color.blur_color;
    public static final int blurDefault = R.color.color_blur_default;
    /**
     * The three category fields keep snake_case names that match the category fields in
     * AppStrings.
     */
    public static final int category_colors = R.color.category_color_colors;
    public static final int category_emoji = R.color.category_color_emoji;
    public static final int category_image = R.color.category_color_image;
    public static final int circleStroke = R.color.circle_stroke;
    public static final int current_text = R.color.current_text;
    public static final int defaultSeekBarColor = R.color.default_seek_bar_color;
    public static final int selectedStroke = R.color.selected_stroke;
    public static final int selectionOutline = R.color.selection_outline;
    public static final int set_default_text = R.color.set_default_text;

    /**
     * The constructor is private, so the class cannot be instantiated from outside and only holds
     * constants.
     */
    private AppColors() {
    }
}
