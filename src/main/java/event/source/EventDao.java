/*
 * Declares tracking-event storage operations: one single-event write, one list operation, and an
 * observable query of all stored events.
 */
package event.source;

import androidx.lifecycle.LiveData;

import com.quaravex.eventlog.lib.models.TrackingEvent;

import java.util.List;

public interface EventDao {
    void insert(TrackingEvent event);
    void insertAll(List<TrackingEvent> event);
    LiveData<List<TrackingEvent>> getAllEvents();
}
