package app.context;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextListenerHub {
    private volatile Context context;
    private final Set<ContextListener> listeners = new CopyOnWriteArraySet<>();

    public final void addListener(ContextListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");

        // Read the volatile field once, so a concurrent detach cannot null it between the check
        // and the call. A listener added after attach is told of the current context at once.
        Context current = context;
        if (current != null) {
            listener.onAttach(current);
        }

        listeners.add(listener);
    }

    public final void detachContext() {
        context = null;
    }

    public final void attachContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        this.context = context;

        // Iterates a snapshot, so listeners added during this loop are not called twice.
        for (ContextListener listener : listeners) {
            listener.onAttach(context);
        }
    }
}
