package com.quaravex.eventlog.lib.data;

/**
 * Event for tracking cross events
 */
public class   CrossEvent extends BaseEvent{

    /**
     * Only fixes the event name. Sending follows BaseEvent unchanged.
     */
    public CrossEvent() {
        eventName = "cross_event";
    }

   
}
