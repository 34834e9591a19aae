package forecast;

/** One hour of the forecast. */
public class HourlyForecast {
    private final long time;
    private final float temp;
    private final int rainChance;

    public HourlyForecast(long time, float temp, int rainChance) {
        this.time = time;
        this.temp = temp;
        this.rainChance = rainChance;
    }

    public long getTime() {
        return time;
    }

    public float getTemp() {
        return temp;
    }

    /** The chance of rain in percent (0 when the forecast has no such figure). */
    public int getRainChance() {
        return rainChance;
    }
}
