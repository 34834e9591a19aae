/*
 * Maps the app's bundled font resources to named int constants so other code can pick a typeface
 * by family and weight rather than by resource name. Every field copies an id from the generated R
 * class of com.alretra.lockscreen, so the class has no logic or state of its own. The values are
 * Android resource ids, which can change between builds, so they should not be saved to storage
 * and read back later.
 */
package app.wallpaper.util;

import com.alretra.lockscreen.R;

/** Ids of the app's resources (com.alretra.lockscreen.R) under the names the code reads. */
public final class FontResources {
    /**
     * The Bitter family in nine weights. The fields are ordered alphabetically by weight name, not
     * from thin to black, and the other multi-weight families below follow the same order.
     */
    public static final int BITTER_BLACK = R.font.bitter_black;
    public static final int BITTER_BOLD = R.font.bitter_bold;
    public static final int BITTER_EXTRA_BOLD = R.font.bitter_extra_bold;
    public static final int BITTER_EXTRA_LIGHT = R.font.bitter_extra_light;
    public static final int BITTER_LIGHT = R.font.bitter_light;
    public static final int BITTER_MEDIUM = R.font.bitter_medium;
    public static final int BITTER_REGULAR = R.font.bitter_regular;
    public static final int BITTER_SEMI_BOLD = R.font.bitter_semi_bold;
    public static final int BITTER_THIN = R.font.bitter_thin;
    /**
     * Bungee Inline, Digital and Gunplay each come in a single regular face, so there is nothing
     * to choose by weight.
     */
    public static final int BUNGEE_INLINE_REGULAR = R.font.bungee_inline_regular;
    public static final int DIGITAL_REGULAR = R.font.digital_regular;
    public static final int GUNPLAY_REGULAR = R.font.gunplay_regular;
    /**
     * The Inter family in the same nine weights as Bitter, with field names that follow the
     * resource names.
     */
    public static final int INTER_BLACK = R.font.inter_black;
    public static final int INTER_BOLD = R.font.inter_bold;
    public static final int INTER_EXTRA_BOLD = R.font.inter_extra_bold;
    public static final int INTER_EXTRA_LIGHT = R.font.inter_extra_light;
    public static final int INTER_LIGHT = R.font.inter_light;
    public static final int INTER_MEDIUM = R.font.inter_medium;
    public static final int INTER_REGULAR = R.font.inter_regular;
    public static final int INTER_SEMI_BOLD = R.font.inter_semi_bold;
    public static final int INTER_THIN = R.font.inter_thin;
    /**
     * Monoton has only its regular face, like the other single-face families.
     */
    public static final int MONOTON_REGULAR = R.font.monoton_regular;
    /**
     * The Museo Moderno family in nine weights; the resource names spell it as two words.
     */
    public static final int MUSEO_MODERNO_BLACK = R.font.museo_moderno_black;
    public static final int MUSEO_MODERNO_BOLD = R.font.museo_moderno_bold;
    public static final int MUSEO_MODERNO_EXTRA_BOLD = R.font.museo_moderno_extra_bold;
    public static final int MUSEO_MODERNO_EXTRA_LIGHT = R.font.museo_moderno_extra_light;
    public static final int MUSEO_MODERNO_LIGHT = R.font.museo_moderno_light;
    public static final int MUSEO_MODERNO_MEDIUM = R.font.museo_moderno_medium;
    public static final int MUSEO_MODERNO_REGULAR = R.font.museo_moderno_regular;
    public static final int MUSEO_MODERNO_SEMI_BOLD = R.font.museo_moderno_semi_bold;
    public static final int MUSEO_MODERNO_THIN = R.font.museo_moderno_thin;
    /**
     * The Tomorrow family in nine weights, the last of the multi-weight sets.
     */
    public static final int TOMORROW_BLACK = R.font.tomorrow_black;
    public static final int TOMORROW_BOLD = R.font.tomorrow_bold;
    public static final int TOMORROW_EXTRA_BOLD = R.font.tomorrow_extra_bold;
    public static final int TOMORROW_EXTRA_LIGHT = R.font.tomorrow_extra_light;
    public static final int TOMORROW_LIGHT = R.font.tomorrow_light;
    public static final int TOMORROW_MEDIUM = R.font.tomorrow_medium;
    public static final int TOMORROW_REGULAR = R.font.tomorrow_regular;
    public static final int TOMORROW_SEMI_BOLD = R.font.tomorrow_semi_bold;
    public static final int TOMORROW_THIN = R.font.tomorrow_thin;
    /**
     * Unlike the fields above, this name does not follow its resource, which is roboto_medium.
     * banner.FontResources has a field with the same name that points at banner_font, so the
     * import decides which font a caller gets.
     */
    public static final int bannerFont = R.font.roboto_medium;

    /**
     * The private constructor means the class is never instantiated; it only holds constants.
     */
    private FontResources() {
    }
}
