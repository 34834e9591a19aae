/*
 * Base for tracked events: subclasses set eventName and fill the shared Bundle, and send fans it
 * out to Firebase Analytics, the tracking server and EventConfig's dispatcher according to config
 * flags. pushToFirebase writes active_day, app_run_count and, for a non-empty dedup key,
 * is_first_event into the same bundle. When that push ran first, the later buildTrackingEvent
 * includes those keys in its params JSON. Failed or bodiless server sends are stored through
 * EventDataSource. An event object keeps its bundle, so sending it again resends the accumulated
 * values.
 */
package com.quaravex.eventlog.lib.data;

import api.ApiClient;
import app.eventlog.BundleJson;
import app.eventlog.EventConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import event.source.EventDataSource;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.quaravex.eventlog.lib.models.TrackingEvent;
import com.quaravex.eventlog.lib.models.TrackingResponse;
import com.google.firebase.analytics.FirebaseAnalytics;

public class BaseEvent {
    private static final String TAG = "BaseEvent";

    // Common parameter keys
    private static final String ACTIVE_DAY_PARAM = "active_day";
    private static final String IS_FIRST_EVENT_PARAM = "is_first_event"; // boolean
    private static final String APP_RUN_COUNT_PARAM = "app_run_count";

    /**
     * Holds every parameter the subclass builders set; it goes to Firebase as is and is serialized
     * into the server event's params.
     */
    protected Bundle bundle = new Bundle();
    protected String eventName = "";

    /**
     * Cache event to local
     */
    private void cacheEventLocally(Context context, TrackingEvent event) {
        EventDataSource dataSource = EventDataSource.getInstance(context);
        dataSource.addEvent(event);
        Log.d(TAG, "cache Event to local -- " + event.eventName);
    }


    /**
     * An empty key means no first-event tracking; subclasses return a key to get is_first_event
     * set.
     */
    @NonNull
    protected String getDedupKey() {
        return "";
    }
    
    /**
     * Build TrackingEvent from current bundle data
     */
    public TrackingEvent buildTrackingEvent(Context context) {
        long firstInstallTime = EventConfig.getFirstInstallTime(context);
        // Divides by milliseconds per day; integer division truncates, so anything under 24 hours
        // since install is day 0.
        int activeDay = (int) ((System.currentTimeMillis() - firstInstallTime) / (24 * 60 * 60 * 1000));
        
        TrackingEvent trackingEvent = new TrackingEvent.Builder(eventName)
                .setActiveDay(activeDay)
                .setEventParams(BundleJson.toJson(bundle))
                .build();


        return trackingEvent;
    }


    public void send(Context context) {

        // Checked first, so an event without a name reaches none of Firebase, the server or the
        // dispatcher.
        if (TextUtils.isEmpty(eventName)) {
            Log.e(TAG, "EventName cannot be empty");
            return;
        }


        // The Firebase push happens only when analytics is disabled. With analytics enabled, the
        // push log is written anyway; otherwise it is written only when custom events are enabled.
        if (!EventConfig.getInstance().isAnalyticsEnabled()) {
            sendWithEventName(context);
            if (EventConfig.getInstance().isCustomEventsEnabled()) {

                Log.d(TAG, "push: " + eventName + " " + bundle.toString());
            }
        } else {
            Log.d(TAG, "push: " + eventName + " " + bundle.toString());
        }


        if (EventConfig.getInstance().isLifecycleEnabled()) {
            sendToServer(context);
        }

        // Runs for every named event, whatever the flags above.
        EventConfig.getInstance().dispatchEvent(context, eventName, bundle);
    }


    public void sendWithEventName(Context context) {
        pushToFirebase(eventName, context);
    }


    public void pushToFirebase(String firebaseEventName, Context context) {
        try {
            long firstInstallTime = EventConfig.getFirstInstallTime(context);
            int activeDay = (int) ((System.currentTimeMillis() - firstInstallTime) / (24 * 60 * 60 * 1000));
            bundle.putString(ACTIVE_DAY_PARAM, String.valueOf(activeDay));
            bundle.putString(APP_RUN_COUNT_PARAM, String.valueOf(EventConfig.getInstance().getAppRunCount()));

            // is_first_event is read before recordFirstEvent, so it reflects the state before this
            // event. Recording happens only after logEvent returns without throwing.
            String dedupKey = getDedupKey();
            if (!TextUtils.isEmpty(dedupKey)) {
                bundle.putBoolean(IS_FIRST_EVENT_PARAM, EventConfig.getInstance().isFirstEvent(dedupKey));
            }

            FirebaseAnalytics.getInstance(context).logEvent(firebaseEventName, bundle);

            if (!TextUtils.isEmpty(dedupKey)) {
                EventConfig.getInstance().recordFirstEvent(context, dedupKey);
            }

        } catch (Exception e) {
            // Any failure here, including in the config lookups, is logged and swallowed, so send
            // still goes on to the server step.
            Log.e(TAG, "push: error", e);
        }
    }

    /**
     * Send event to the tracking server.
     * Caches the event locally when the request fails or returns no body.
     */
    public void sendToServer(Context context) {
        try {
            TrackingEvent trackingEvent = buildTrackingEvent(context);
            if (trackingEvent == null) {
                return;
            }

            // The call is asynchronous, and the callbacks keep context and trackingEvent. Retrofit
            // gives a null body for non-success status codes, and such a response is cached the
            // same way as a network failure.
            ApiClient.getInstance().sendEvent(trackingEvent).enqueue(new Callback<TrackingResponse>() {
                @Override
                public void onResponse(@NonNull Call<TrackingResponse> call, @NonNull Response<TrackingResponse> response) {
                    TrackingResponse body = response.body();
                    if (body != null) {
                        Log.i(TAG, "send event response" + body);
                    } else {
                        Log.e(TAG, "send event response" + response.errorBody());
                        cacheEventLocally(context, trackingEvent);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<TrackingResponse> call, @NonNull Throwable t) {
                    Log.e(TAG, "send event response error: ", t);
                    cacheEventLocally(context, trackingEvent);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "send event error: ", e);
        }
    }
}
