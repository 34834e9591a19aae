/*
 * Loads a forecast over HTTP, parses it with Gson and caches it through WeatherUtils, serving the
 * cached copy while it is less than ten hours old. loadWeather chooses between cache and network
 * and reports through ResultCallback. fetchWeather builds the URL and parses the response, and
 * downloadText reads the body. Everything runs on the calling thread, so a network fetch blocks
 * the caller and the callback fires before loadWeather returns.
 */
package weather;

import android.content.Context;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import forecast.CityLocation;
import forecast.WeatherData;

public class WeatherLoader {
    /**
     * Accepts both "0.0" and "0" as a zero coordinate.
     */
    private static boolean isZeroCoordinate(String str) {
        return "0.0".equals(str) || str.equals("0");
    }

    /**
     * Joins the response lines with nothing between them, since readLine drops line ends. Any
     * failure, whether a bad or missing URL, a network error or a read error, is logged and yields
     * an empty string, which callers treat as no data.
     */
    public static String downloadText(String str) {
        StringBuilder sb2 = new StringBuilder();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(FirebasePerfUrlConnection.openStream(new URL(str))))) {
            while (true) {
                String line = br.readLine();
                if (line == null) break;
                sb2.append(line);
            }
            br.close();
            return sb2.toString();
        } catch (Exception e) {
            Log.e("NAmmmm", "" + e);
            return "";
        }
    }

    /**
     * Returns null both for an empty download and for JSON Gson cannot parse, so loadWeather needs
     * only one null check.
     */
    private static WeatherData fetchWeather(CityLocation location, boolean isCelsius) {
        String json = downloadText(weather.WeatherUtils.buildForecastUrl(location.latitude, location.longitude, isCelsius));
        if (json.isEmpty()) return null;
        try {
            return new Gson().fromJson(json, WeatherData.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void loadWeather(Context context, CityLocation location, weather.ResultCallback callback) {
        WeatherData data;
        // Uses the cache, with no network call, when the location is zero on both axes or the
        // cache is under ten hours old. For example, latitude "0.0" and longitude "0" serve the
        // cache even when it is stale. If the cache is then missing, the result is onFailure.
        if ((isZeroCoordinate(location.latitude) && isZeroCoordinate(location.longitude)) ||
                !weather.WeatherUtils.isStale(context)) {
            data = weather.WeatherUtils.getSavedWeather(context);
            if (data != null) {
                callback.onSuccess(data);
            } else {
                callback.onFailure();
            }
            return;
        }

        data = fetchWeather(location, weather.WeatherUtils.isCelsiusUnit(context));
        if (data != null) {
            // A non-empty city name from the location replaces whatever the parsed data holds, and
            // it is applied before saving so the cache keeps it.
            if (location.cityName != null && !location.cityName.isEmpty()) {
                data.setCityName(location.cityName);
            }
            // saveWeatherData also stamps the refresh time, restarting the ten-hour window.
            weather.WeatherUtils.saveWeatherData(context, data);
            callback.onSuccess(data);
        } else {
            callback.onFailure();
        }
    }

    /**
     * The weather widgets' load: the forecast of the saved city, fetched when the cache is stale,
     * else the cache (also when the fetch fails); null when there is neither.
     */
    public static WeatherData loadSavedCityWeather(Context context) {
        // The one-element array lets the anonymous callback replace the result. It starts as the
        // cached data, so a missing city or an onFailure leaves the cache as the return value.
        WeatherData[] result = {weather.WeatherUtils.getSavedWeather(context)};
        CityLocation city = weather.WeatherUtils.getSavedCity(context);
        if (city != null) {
            loadWeather(context, city, new weather.ResultCallback() {
                @Override
                public void onFailure() {
                }

                @Override
                public void onSuccess(Object obj) {
                    // This runs before loadWeather returns, because loadWeather calls the callback
                    // synchronously, so the return below sees the fetched data.
                    result[0] = (WeatherData) obj;
                }
            });
        }
        return result[0];
    }
}
