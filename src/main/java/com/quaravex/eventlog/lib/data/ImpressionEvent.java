/*
 * Impression event whose name is built from a prefix. It is skipped entirely when session tracking
 * is on, and it is deduplicated on its name for is_first_event unless crash reporting is enabled.
 * Until setEventNamePrefix is called the name is empty, and BaseEvent.send rejects it.
 */
package com.quaravex.eventlog.lib.data;

import app.eventlog.EventConfig;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Description: Event for tracking impressions
 */
public class ImpressionEvent extends BaseEvent {

    public ImpressionEvent() {
    }

    @Override
    @NonNull
    protected String getDedupKey() {
        if (EventConfig.getInstance().isCrashReportingEnabled()) return "";


        return eventName;
    }

    @Override
    public void send(Context context) {
        if (EventConfig.getInstance().isSessionTrackingEnabled()) return;

        super.send(context);
    }

    // Builder methods
    public ImpressionEvent setEventNamePrefix(String eventName) {
        // For example, "home" gives "home_imp".
        this.eventName = eventName + "_imp";
        return this;
    }
}
