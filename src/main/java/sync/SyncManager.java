package sync;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.quaravex.eventlog.lib.models.TrackingEvent;

import event.source.EventDataSource;
import executors.AppExecutors;

import java.util.List;

/**
 * Sends the stored tracking events. While the app is started, the store's list of events is kept
 * loaded (Room fills it only while it is observed); when the network comes, the list is sent off
 * the main thread.
 */
public class SyncManager {
    private static final Observer<List<TrackingEvent>> KEEP_LOADED = events -> { };

    public static void start(Context context) {
        EventDataSource.getInstance(context).trackingEvents.observeForever(KEEP_LOADED);
    }

    public static void stop(Context context) {
        EventDataSource.getInstance(context).trackingEvents.removeObserver(KEEP_LOADED);
    }

    public static void onNetworkAvailable(Context context) {
        EventDataSource source = EventDataSource.getInstance(context);
        AppExecutors.getInstance().executor.execute(source::syncTrackingEvents);
    }
}
