/*
 * Static factories, each returning a new, unsent ActionEvent, AdsEvent or ImpressionEvent with its
 * own empty bundle.
 */
package com.quaravex.eventlog.lib.data;

public class EventFactory {

    public static ActionEvent createActionEvent() {
        return new ActionEvent();
    }

    public static AdsEvent createAdsEvent() {
        return new AdsEvent();
    }

    public static ImpressionEvent createImpressionEvent() {
        return new ImpressionEvent();
    }
}
