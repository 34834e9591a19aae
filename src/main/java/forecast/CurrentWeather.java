package forecast;

import com.google.gson.annotations.SerializedName;

/** The forecast's "current_weather" object. */
public class CurrentWeather {
    @SerializedName("temperature")
    private float temp;
    @SerializedName("windspeed")
    private float windSpeed;
    @SerializedName("weathercode")
    private int condition;
    private long time;

    public float getTemp() {
        return temp;
    }

    public float getWindSpeed() {
        return windSpeed;
    }

    /** The WMO weather code (WeatherUtils maps it to a description and an icon). */
    public int getCondition() {
        return condition;
    }

    public long getTime() {
        return time;
    }
}
