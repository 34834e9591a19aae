/*
 * Records a user action by screen, type and name, stored in the shared bundle through chainable
 * setters, and sends it through BaseEvent with two config-driven changes. Nothing is sent while
 * verbose mode is on. A screen-plus-name key drives the first-event flag. The server form carries
 * the three values as dedicated fields alongside the full bundle JSON.
 */
package com.quaravex.eventlog.lib.data;

import app.eventlog.BundleJson;
import app.eventlog.EventConfig;

import android.content.Context;

import androidx.annotation.NonNull;

import com.quaravex.eventlog.lib.models.TrackingEvent;

/**
 * Description: Event for tracking user interactions
 */
public class ActionEvent extends BaseEvent {
    private static final String ACTION_NAME_PARAM = "action_name";
    private static final String ACTION_SCREEN_PARAM = "action_screen";
    private static final String ACTION_TYPE_PARAM = "action_type";

    public ActionEvent() {
        eventName = "user_action_event";
    }

    @Override
    @NonNull
    protected String getDedupKey() {
        // An empty key tells pushToFirebase to skip the is_first_event flag, so with ad tracking
        // enabled, action events carry no flag.
        if (EventConfig.getInstance().isAdTrackingEnabled()) return "";

        // A missing value becomes the text "null", so setActionScreen("home") with no name gives
        // the key "home|null".
        String screen = bundle.getString(ACTION_SCREEN_PARAM, "null");
        String name = bundle.getString(ACTION_NAME_PARAM, "null");
        return screen + "|" + name;
    }

    @Override
    public TrackingEvent buildTrackingEvent(Context context) {
        long firstInstallTime = EventConfig.getFirstInstallTime(context);
        // Whole days since first install, truncated: 36 hours gives 1.
        int activeDay = (int) ((System.currentTimeMillis() - firstInstallTime) / (24 * 60 * 60 * 1000));

        TrackingEvent trackingEvent = new TrackingEvent.Builder(eventName)
                .setScreen(bundle.getString(ACTION_SCREEN_PARAM))
                .setActionType(bundle.getString(ACTION_TYPE_PARAM))
                .setActionName(bundle.getString(ACTION_NAME_PARAM))
                .setActiveDay(activeDay)
                .setEventParams(BundleJson.toJson(bundle))
                .build();
        return trackingEvent;
    }

    @Override
    public void send(Context context) {
        // When verbose mode is on the event reaches none of Firebase, the server or the
        // dispatcher.
        if (EventConfig.getInstance().isVerboseEnabled()) return;

        super.send(context);
    }

    // Builder methods
    public ActionEvent setActionName(String actionName) {
        bundle.putString(ACTION_NAME_PARAM, actionName);
        return this;
    }

    public ActionEvent setActionScreen(String actionScreen) {
        bundle.putString(ACTION_SCREEN_PARAM, actionScreen);
        return this;
    }

    public ActionEvent setActionType(String actionType) {
        bundle.putString(ACTION_TYPE_PARAM, actionType);
        return this;
    }
}
