package api;

import com.quaravex.eventlog.lib.models.TrackingEvent;
import com.quaravex.eventlog.lib.models.TrackingResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The tracking server's API: one event, as JSON, per request.
 */
public interface TrackingApi {
    @POST("events")
    Call<TrackingResponse> track(@Body TrackingEvent event);
}
