/*
 * Holds the current Context and a set of listeners, so each listener receives the context whether
 * it registers before or after attachContext. Registering while a context is present calls the
 * listener at once, and attaching calls every registered listener. Detaching only clears the
 * context and keeps the listeners for the next attach.
 */
package app.context;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextListenerHub {
    private volatile Context context;
    private final Set<OnContextAvailableListener> listeners = new CopyOnWriteArraySet<>();

    public final void addListener(OnContextAvailableListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");

        Context current = context;
        if (current != null) {
            listener.onContextAvailable(current);
        }

        listeners.add(listener);
    }

    public final void detachContext() {
        context = null;
    }

    public final void attachContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        this.context = context;

        for (OnContextAvailableListener listener : listeners) {
            listener.onContextAvailable(context);
        }
    }
}
