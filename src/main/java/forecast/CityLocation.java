package forecast;

/** Where the weather is loaded for: coordinates as the forecast request takes them, and the city's name. */
public class CityLocation {
    public String cityName;
    public String latitude;
    public String longitude;

    public CityLocation(String cityName, String latitude, String longitude) {
        this.cityName = cityName;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
