package app.eventlog;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

/**
 * Process-wide observer. On create it registers the connectivity receiver, on start it starts sync,
 * and on destroy it unregisters the receiver and stops sync.
 */
public class EventLogLifecycle implements DefaultLifecycleObserver {
	private static volatile EventLogLifecycle instance;
	private final Application application;
	private final ConnectivityReceiver receiver = new ConnectivityReceiver();

	private EventLogLifecycle(Application application) {
		this.application = application;
		// Registration happens in the constructor, which the double-checked singleton runs once,
		// so the observer is registered once.
		ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
	}

	/**
	 * The application passed on later calls is ignored.
	 */
	public static EventLogLifecycle getInstance(Application application) {
		if (instance == null) {
			synchronized (EventLogLifecycle.class) {
				if (instance == null) {
					instance = new EventLogLifecycle(application);
				}
			}
		}
		return instance;
	}

	@Override
	@SuppressLint("UnspecifiedRegisterReceiverFlag")
	public void onCreate(@NonNull LifecycleOwner owner) {
		DefaultLifecycleObserver.super.onCreate(owner);
		Log.d("EventLogClientLifecycle", "ON_CREATE");
		// From API 33 the receiver is registered as not exported, so other apps cannot send it
		// broadcasts.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			application.registerReceiver(receiver, receiver.getIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
		} else {
			application.registerReceiver(receiver, receiver.getIntentFilter());
		}
	}

	@Override
	public void onStart(@NonNull LifecycleOwner owner) {
		DefaultLifecycleObserver.super.onStart(owner);
		sync.SyncManager.start(application);
	}

	@Override
	public void onDestroy(@NonNull LifecycleOwner owner) {
		DefaultLifecycleObserver.super.onDestroy(owner);
		Log.d("EventLogClientLifecycle", "ON_DESTROY");
		// Unregistering a receiver that was never registered throws IllegalArgumentException, so
		// this relies on the registration in onCreate.
		application.unregisterReceiver(receiver);
		sync.SyncManager.stop(application);
	}
}
