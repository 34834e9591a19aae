/*
 * Wraps the event database in a process-wide singleton that writes new events on a background
 * executor and sends stored events to a tracking API. The stored-events LiveData is both the
 * source of what syncTrackingEvents sends and the view that refreshes when rows change. Events the
 * API accepts are then removed through the DAO's insertAll, which deletes them by eid.
 */
package event.source;

import executors.AppExecutors;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;

import api.ApiClient;

import com.quaravex.eventlog.lib.database.EventDB;
import com.quaravex.eventlog.lib.models.TrackingEvent;
import com.quaravex.eventlog.lib.models.TrackingResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class EventDataSource {

    private final Executor executor = AppExecutors.getInstance().executor;
    /**
     * The volatile field plus the second null check inside the lock make other threads see a fully
     * built instance; only the first caller's context is used.
     */
    private static volatile EventDataSource instance;

    private final EventDB database;

    public LiveData<List<TrackingEvent>> trackingEvents;

    private EventDataSource(Context context) {
        this.database = EventDB.getInstance(context);
        trackingEvents = database.getEventDao().getAllEvents();
    }

    public static EventDataSource getInstance(Context context) {
        if (instance == null) {
            synchronized (EventDataSource.class) {
                if (instance == null) {
                    instance = new EventDataSource(context);
                }
            }
        }
        return instance;
    }

    // insertAll xóa các events này khỏi database
    private void insertEvents(List<TrackingEvent> trackingEvents) {
        this.database.getEventDao().insertAll(trackingEvents);
    }

    private void insertEvent(TrackingEvent trackingEvent) {
        database.getEventDao().insert(trackingEvent);
    }

    private void insertEventAsync(TrackingEvent trackingEvent) {
        database.runInTransaction(
                () -> insertEvent(trackingEvent)
        );
    }

    // WORK WITH API
    public void syncTrackingEvents() {
        // getValue holds data only after the LiveData has been observed and has loaded; before
        // that it is null and nothing is sent. The final insertAll call asserts it is off the main
        // thread, so this method must run on a background thread.
        List<TrackingEvent> dataTracking = this.trackingEvents.getValue();
        if (dataTracking != null && !dataTracking.isEmpty()) {
            // Copied so that removing entries below leaves the LiveData's own list untouched.
            dataTracking = new ArrayList<>(dataTracking);
            Log.i("EventDataSource", "start syncTrackingEvents --- " + dataTracking.size());
            final var trackingApi = ApiClient.getTrackingApi();
            List<TrackingEvent> syncedTrackingEvents = new ArrayList<>();
            do {
                if (dataTracking.size() > 0) {
                    try {
                        final TrackingEvent event = dataTracking.get(0);
                        var response = trackingApi.track(event).execute();
                        var trackResp = (TrackingResponse) response.body();
                        // Only a non-null body marks the event as sent. A null body or an
                        // IOException keeps the event for a later sync, while any other exception
                        // leaves the loop and skips the deletion.
                        if (trackResp != null) {
                            syncedTrackingEvents.add(event);
                        }
                    } catch (IOException e) {
                        // event lỗi không bị xóa khỏi database
                    }
                    // The head is dropped whether or not it was sent, so each event gets exactly
                    // one attempt per sync.
                    dataTracking.remove(0);
                }
            } while (!dataTracking.isEmpty());
            // Xóa khỏi database các events vừa gửi thành công
            this.database.runInTransaction(
                    () -> insertEvents(syncedTrackingEvents)
            );
        } else {
            Log.i("EventDataSource", "no data tracking local");
        }
    }

    /**
     * Returns at once; the write happens later on the shared executor, so the caller cannot tell
     * when or whether it succeeded.
     */
    public void addEvent(TrackingEvent trackingEvent) {
        executor.execute(() -> insertEventAsync(trackingEvent));
    }
}
