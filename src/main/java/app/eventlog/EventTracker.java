/*
 * Receiver for the events and revenue that EventConfig forwards to each tracker in its listeners
 * list.
 */
package app.eventlog;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

public interface EventTracker  {
  void logEvent(Context context, String event, Bundle value);
  void trackRevenue(Context context, @NonNull RevenueEvent revenueEvent);
}
