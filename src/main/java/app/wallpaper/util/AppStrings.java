/*
 * Maps string resource ids to the names the calling code reads: weather labels, permission and
 * error messages, and picker and wallpaper screen labels. Fields are ids to pass to getString, so
 * the text shown follows the context's language.
 */
package app.wallpaper.util;

import com.alretra.lockscreen.R;

/** Ids of the app's resources (com.alretra.lockscreen.R) under the names the code reads. */
public final class AppStrings {
    public static final int CALENDAR_PERMISSION_DENIED = R.string.calendar_permission_denied;
    /**
     * The entries from CLEAR_SKY to THUNDERSTORM are only labels. The code that reads them decides
     * which weather condition selects which label.
     */
    public static final int CLEAR_SKY = R.string.weather_clear_sky;
    public static final int DRIZZLE = R.string.weather_drizzle;
    public static final int FOG = R.string.weather_fog;
    public static final int FREEZING_DRIZZLE = R.string.weather_freezing_drizzle;
    public static final int FREEZING_RAIN = R.string.weather_freezing_rain;
    public static final int LOCATION_PERMISSION_DENIED = R.string.location_permission_denied;
    public static final int MAINLY_CLEAR = R.string.weather_mainly_clear;
    public static final int OVERCAST = R.string.weather_overcast;
    public static final int PARTLY_CLOUDY = R.string.weather_partly_cloudy;
    public static final int RAIN = R.string.weather_rain;
    public static final int RAIN_SHOWERS = R.string.weather_rain_showers;
    public static final int RIME_FOG = R.string.weather_rime_fog;
    public static final int SILENT_ERROR = R.string.silent_error;
    public static final int SNOW = R.string.weather_snow;
    public static final int SNOW_GRAINS = R.string.weather_snow_grains;
    public static final int SNOW_SHOWERS = R.string.weather_snow_showers;
    public static final int THUNDERSTORM = R.string.weather_thunderstorm;
    public static final int TOO_MANY_EMOJIS = R.string.too_many_emojis;
    public static final int apps_header = R.string.apps_header;
    public static final int cancel = R.string.cancel;
    public static final int category_colors = R.string.category_colors;
    public static final int category_emoji = R.string.category_emoji;
    public static final int category_image = R.string.category_image;
    /**
     * colorPickerCancel points at the same resource as cancel, so editing that one string changes
     * both.
     */
    public static final int colorPickerCancel = R.string.cancel;
    public static final int colorPickerConfirm = R.string.color_picker_confirm;
    public static final int colorPickerTitle = R.string.color_picker_title;
    public static final int colorTitle = R.string.color_title;
    public static final int current_wallpaper = R.string.current_wallpaper;
    public static final int gradientTitle = R.string.gradient_title;
    public static final int no_event = R.string.no_event;
    public static final int ok = R.string.ok;
    public static final int permission_settings_hint = R.string.permission_settings_hint;
    public static final int pickerTitle = R.string.picker_title;
    public static final int setWallpaperFailed = R.string.set_wallpaper_failed;
    public static final int set_as_current = R.string.set_as_current;

    /**
     * The constructor is private; the class only holds constants.
     */
    private AppStrings() {
    }
}
