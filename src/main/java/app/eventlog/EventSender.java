/*
 * Lets an implementer send analytics events through EventFactory with its own context and event
 * name: an impression, or an action carrying a key and value.
 */
package app.eventlog;

import android.content.Context;

import com.quaravex.eventlog.lib.data.EventFactory;

public interface EventSender {
	Context getContext();
	String getEventName();

	default void sendEvent() {
		// Without a context, nothing is sent.
		if (getContext() == null) {
			return;
		}
		EventFactory.createImpressionEvent().setEventNamePrefix(getEventName()).send(getContext());
	}

	default void sendEventWithValue(String valueKey, String value) {
		if (getContext() == null) {
			return;
		}
		EventFactory.createActionEvent().setActionScreen(getEventName()).setActionType(valueKey).setActionName(value).send(getContext());
	}
}
