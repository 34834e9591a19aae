package api;

import com.quaravex.eventlog.lib.models.TrackingEvent;
import com.quaravex.eventlog.lib.models.TrackingResponse;

import gson.converter.GsonConverterFactory;
import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * The tracking server's client. The server's base address is a setting, the system property
 * "tracking.url" (for example http://127.0.0.1:8080/); with none set, no client can be made and
 * nothing is sent. A changed address takes effect on the next call.
 */
public class ApiClient {
    private static ApiClient instance;

    private final String baseUrl;
    private final TrackingApi trackingApi;

    private ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
        trackingApi = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.createDefault())
                .build()
                .create(TrackingApi.class);
    }

    public static String getBaseUrl() {
        return System.getProperty("tracking.url");
    }

    public static synchronized ApiClient getInstance() {
        String baseUrl = getBaseUrl();
        if (instance == null || !instance.baseUrl.equals(baseUrl)) {
            instance = new ApiClient(baseUrl);
        }
        return instance;
    }

    public static TrackingApi getTrackingApi() {
        return getInstance().trackingApi;
    }

    public Call<TrackingResponse> sendEvent(TrackingEvent event) {
        return trackingApi.track(event);
    }
}
