/*
 * Gson fills the private fields from JSON, and the nested Hourly and Daily classes hold parallel
 * arrays indexed alongside time. getHourly and getDaily walk the time array and read index i of
 * every other column, falling back to 0 when a column is missing or shorter. The time column
 * therefore sets the number of rows. Each call builds a new list.
 */
package forecast;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A forecast as the forecast server sends it (timeformat=unixtime): the current weather, and the
 * hourly and daily figures as columns of equal length. Gson reads and writes this shape, which is
 * also how WeatherUtils keeps it; getHourly and getDaily turn the columns into rows.
 */
public class WeatherData {
    @SerializedName("current_weather")
    private CurrentWeather current;
    private Hourly hourly;
    private Daily daily;
    @SerializedName("city_name")
    private String cityName;

    static class Hourly {
        long[] time;
        @SerializedName("temperature_2m")
        float[] temperature;
        @SerializedName("precipitation_probability")
        int[] precipitationProbability;
    }

    static class Daily {
        long[] time;
        @SerializedName("temperature_2m_max")
        float[] temperatureMax;
        @SerializedName("temperature_2m_min")
        float[] temperatureMin;
        @SerializedName("weathercode")
        int[] weatherCode;
    }

    public CurrentWeather getCurrent() {
        return current;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public List<HourlyForecast> getHourly() {
        List<HourlyForecast> list = new ArrayList<>();
        // A forecast without hourly data yields an empty list, not null.
        if (hourly == null || hourly.time == null) return list;
        for (int i = 0; i < hourly.time.length; i++) {
            // Times arrive as Unix seconds and are multiplied by 1000 to get milliseconds; for
            // example, 1700000000 becomes 1700000000000.
            list.add(new HourlyForecast(hourly.time[i] * 1000L, at(hourly.temperature, i),
                    hourly.precipitationProbability != null && i < hourly.precipitationProbability.length ? hourly.precipitationProbability[i] : 0));
        }
        return list;
    }

    public List<DailyForecast> getDaily() {
        List<DailyForecast> list = new ArrayList<>();
        if (daily == null || daily.time == null) return list;
        for (int i = 0; i < daily.time.length; i++) {
            list.add(new DailyForecast(daily.time[i] * 1000L, at(daily.temperatureMax, i), at(daily.temperatureMin, i),
                    daily.weatherCode != null && i < daily.weatherCode.length ? daily.weatherCode[i] : 0));
        }
        return list;
    }

    /**
     * Shared bounds check for float columns. A null column or an index past its end gives 0f, so a
     * short column never throws.
     */
    private static float at(float[] column, int i) {
        return column != null && i < column.length ? column[i] : 0f;
    }
}
