/*
 * Holds one forecast day as an immutable row built by WeatherData.getDaily from its column arrays.
 * The time has already been converted there from seconds to milliseconds. condition is the same
 * weather code CurrentWeather uses, or 0 when that column lacks a value.
 */
package forecast;

/** One day of the forecast. */
public class DailyForecast {
    private final long time;
    private final float tempMax;
    private final float tempMin;
    private final int condition;

    public DailyForecast(long time, float tempMax, float tempMin, int condition) {
        this.time = time;
        this.tempMax = tempMax;
        this.tempMin = tempMin;
        this.condition = condition;
    }

    /** The day's start, in milliseconds. */
    public long getTime() {
        return time;
    }

    public float getTempMax() {
        return tempMax;
    }

    public float getTempMin() {
        return tempMin;
    }

    public int getCondition() {
        return condition;
    }
}
