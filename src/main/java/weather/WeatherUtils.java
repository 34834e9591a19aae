/*
 * Keeps weather state in the preferences from BroadcastSender: the parsed forecast as JSON under
 * weather_data, its refresh time under weather_refresh, the chosen city under city_weather and the
 * unit under weather_unit. isStale and saveCityWeather work together through the refresh time.
 * Saving a different city resets it to -1, which makes the cache stale, so the next load fetches.
 * It also builds the forecast request URL, maps weather codes to icon files and localized
 * descriptions, and decodes asset icons at a reduced size.
 */
package weather;

import app.wallpaper.util.AppDrawables;
import app.wallpaper.util.AppStrings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.util.Calendar;
import java.util.Objects;
import java.util.TimeZone;

import forecast.CityLocation;
import forecast.WeatherData;
import util.BroadcastSender;

public class WeatherUtils {

    // Stale once ten hours have passed since the last refresh
    public static boolean isStale(Context context) {
        long last = getLastRefreshTime(context);
        // The absolute difference makes a timestamp in the future count as well. A never-set or
        // reset time of -1 differs from now by far more than 36,000,000 ms, so it is always stale.
        long mSeconds = Math.abs(last - System.currentTimeMillis());
        return mSeconds >= 1000 * 60 * 60 * 10;
    }

    /**
     * Hour from 0 to 23 in the device's default time zone.
     */
    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static Bitmap loadBitmapFromAssets(Context context, String fileName) {
        try {
            InputStream is = context.getAssets().open(fileName);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image size and decodes no pixels. The stream is then
            // consumed, so it is reopened below for the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, options);
            is.close();

            int width = options.outWidth;
            int height = options.outHeight;
            int inSampleSize = 1;

            // Doubles the sample size until both sides fit in 64 pixels. For example, 300x200 goes
            // 1, 2, 4, 8, giving about 37x25. If the bounds pass fails, outWidth and outHeight are
            // -1, the loop is skipped and the decode falls back to the placeholder.
            while (width / inSampleSize > 64 || height / inSampleSize > 64) {
                inSampleSize *= 2;
            }

            is = context.getAssets().open(fileName);
            options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            Bitmap bm = BitmapFactory.decodeStream(is, null, options);
            is.close();
            // The placeholder drawable stands in both when decoding returns null and when any step
            // throws, so the caller never gets null from this path.
            return bm != null ? bm : BitmapFactory.decodeResource(context.getResources(), AppDrawables.PLACEHOLDER);
        } catch (Exception e) {
            return BitmapFactory.decodeResource(context.getResources(), AppDrawables.PLACEHOLDER);
        }
    }

    public static WeatherData getSavedWeather(Context context) {
        String json = BroadcastSender.getPreferences(context).getString("weather_data", "");
        // An empty or absent entry and unparseable JSON both give null, so callers need only a
        // null check.
        if (json.isEmpty()) return null;
        try {
            return new Gson().fromJson(json, new TypeToken<WeatherData>(){}.getType());
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap loadWeatherIcon(Context context, int weatherCode) {
        int code = normalizeWeatherCode(weatherCode);
        // For example, code 63 at 20:00 normalizes to 61 and is a night hour, giving
        // "weather/61n.webp".
        String fileName = "weather/" + code + (isNightTime() ? "n" : "d") + ".webp";
        return loadBitmapFromAssets(context, fileName);
    }

    // Maps a weather code to the code of its icon group
    public static int normalizeWeatherCode(int raw) {
        // Most groups map to their lowest member, for example 53 to 51, but 80 to 82 map to 10 and
        // 85 to 86 map to 13. Every unlisted code, including 0, gives 0.
        switch (raw) {
            case 1:
            case 2:
            case 3: return 1;
            case 45:
            case 48: return 45;
            case 51:
            case 53:
            case 55: return 51;
            case 56:
            case 57: return 56;
            case 61:
            case 63:
            case 65: return 61;
            case 66:
            case 67: return 66;
            case 71:
            case 73:
            case 75: return 71;
            case 77: return 77;
            case 80:
            case 81:
            case 82: return 10;
            case 85:
            case 86: return 13;
            case 95:
            case 96:
            case 99: return 95;
            default: return 0;
        }
    }

    public static long getLastRefreshTime(Context context) {
        // Returns -1 when nothing is stored, which isStale treats as stale.
        return BroadcastSender.getPreferences(context).getLong("weather_refresh", -1);
    }

    public static void saveWeatherData(Context context, WeatherData data) {
        // The time is written before the data. Both edits use apply, so the in-memory preferences
        // update at once and the disk write follows later.
        saveLastRefreshTime(context, System.currentTimeMillis());
        BroadcastSender.getPreferences(context).edit()
                .putString("weather_data", new Gson().toJson(data)).apply();
    }

    public static void saveLastRefreshTime(Context context, long timestamp) {
        BroadcastSender.getPreferences(context).edit().putLong("weather_refresh", timestamp).apply();
    }

    public static void saveCityWeather(Context context, CityLocation location) {
        CityLocation saved = getSavedCity(context);
        // A forecast fetched for another place is not served from the cache.
        if (saved == null || !Objects.equals(saved.latitude, location.latitude)
                || !Objects.equals(saved.longitude, location.longitude)) {
            // Setting -1 makes isStale return true, so the next loadWeather fetches instead of
            // serving the cache.
            saveLastRefreshTime(context, -1);
        }
        BroadcastSender.getPreferences(context).edit()
                .putString("city_weather", new Gson().toJson(location)).apply();
    }

    /** The city saveCityWeather stored, or null. */
    public static CityLocation getSavedCity(Context context) {
        String json = BroadcastSender.getPreferences(context).getString("city_weather", "");
        if (json.isEmpty()) return null;
        try {
            return new Gson().fromJson(json, CityLocation.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNightTime() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Night runs from 18:00 through 05:59 local time, so hour 5 is night and hour 6 is day.
        return hour >= 18 || hour < 6;
    }

    public static boolean isCelsiusUnit(Context context) {
        // A missing setting defaults to "c", and any other stored value selects Fahrenheit.
        return BroadcastSender.getPreferences(context).getString("weather_unit", "c").equals("c");
    }

    /**
     * The forecast server's address is a setting, the system property "weather.url" (for example
     * http://127.0.0.1:8080/); with none set the request has no address and fails.
     */
    public static String buildForecastUrl(String lat, String lon, boolean isCelsius) {
        String server = System.getProperty("weather.url");
        if (server == null) return null;
        // The path is appended directly, so the server value must end with "/". The time zone is
        // the device default, and Fahrenheit is requested only when isCelsius is false.
        return server + "v1/forecast?" +
                "timeformat=unixtime" +
                "&timezone=" + TimeZone.getDefault().getID() +
                "&latitude=" + lat +
                "&longitude=" + lon +
                "&current_weather=true" +
                "&hourly=" +
                "temperature_2m,relativehumidity_2m,dewpoint_2m,apparent_temperature," +
                "pressure_msl,precipitation,precipitation_probability,weathercode,cloudcover,cloudcover_low," +
                "cloudcover_mid,cloudcover_high,windspeed_10m,windspeed_80m,windspeed_120m," +
                "windspeed_180m,winddirection_10m,winddirection_80m,winddirection_120m,winddirection_180m" +
                "&daily=" +
                "weathercode,temperature_2m_max,temperature_2m_min,apparent_temperature_max," +
                "apparent_temperature_min,sunrise,sunset,precipitation_sum,precipitation_hours," +
                "windspeed_10m_max,windgusts_10m_max,winddirection_10m_dominant" +
                "&temperature_unit=" + (!isCelsius ? "fahrenheit" : "celsius");
    }

    public static String getWeatherDescription(Context context, int weatherCode) {
        // Takes raw codes rather than normalized ones. 96 and 99 both give thunderstorm, and every
        // unlisted code gives an empty string.
        switch (weatherCode) {
            case 1: return context.getString(AppStrings.MAINLY_CLEAR);
            case 0: return context.getString(AppStrings.CLEAR_SKY);
            case 2: return context.getString(AppStrings.PARTLY_CLOUDY);
            case 3: return context.getString(AppStrings.OVERCAST);
            case 45: return context.getString(AppStrings.FOG);
            case 48: return context.getString(AppStrings.RIME_FOG);
            case 51:
            case 53:
            case 55: return context.getString(AppStrings.DRIZZLE);
            case 61:
            case 63:
            case 65: return context.getString(AppStrings.RAIN);
            case 66:
            case 67: return context.getString(AppStrings.FREEZING_RAIN);
            case 71:
            case 73:
            case 75: return context.getString(AppStrings.SNOW);
            case 77: return context.getString(AppStrings.SNOW_GRAINS);
            case 80:
            case 81:
            case 82: return context.getString(AppStrings.RAIN_SHOWERS);
            case 56:
            case 57: return context.getString(AppStrings.FREEZING_DRIZZLE);
            case 85:
            case 86: return context.getString(AppStrings.SNOW_SHOWERS);
            case 95:
            case 96: return context.getString(AppStrings.THUNDERSTORM);
            case 99: return context.getString(AppStrings.THUNDERSTORM);
            default: return "";
        }
    }
}
