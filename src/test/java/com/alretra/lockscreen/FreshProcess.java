package com.alretra.lockscreen;

import android.app.Application;

import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.alretra.lockscreen.models.NotificationRoomDatabase;
import com.alretra.lockscreen.services.DisplayStateTracker;
import com.alretra.lockscreen.services.LockScreenService;
import com.alretra.lockscreen.services.ServiceControl;
import com.norravo.wallpaper.database.LockScreenDatabase;
import com.quaravex.eventlog.lib.database.EventDB;

import app.eventlog.EventLogLifecycle;
import event.source.EventDataSource;

import java.lang.reflect.Field;
import java.util.HashSet;

/**
 * The process lifecycle a new process starts with. Robolectric runs every test in one process and
 * does not start the manifest's androidx.startup provider, so ProcessLifecycleOwner keeps the
 * activity counts and observers of earlier tests. start() gives it a fresh lifecycle, attaches it to
 * this test's application as the provider does, and registers the application on it again, as the
 * application's onCreate did. It also forgets what the app and androidx hold for the process: the
 * databases (opened in an earlier test's files) and the event log's store, the display tracker, the
 * connected services and the notification listeners androidx read from the secure setting.
 */
public final class FreshProcess {
    private FreshProcess() {
    }

    public static void start(Application app) {
        ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        try {
            set(owner, "registry", new LifecycleRegistry(owner));
            set(owner, "startedCounter", 0);
            set(owner, "resumedCounter", 0);
            set(owner, "pauseSent", true);
            set(owner, "stopSent", true);
            set(NotificationManagerCompat.class, null, "sEnabledNotificationListeners", null);
            set(NotificationManagerCompat.class, null, "sEnabledNotificationListenerPackages", new HashSet<String>());
            set(DisplayStateTracker.class, null, "instance", null);
            set(ServiceControl.class, null, "instance", null);
            set(LockScreenService.class, null, "instance", null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        forgetEventLog();
        LockScreenDatabase.setInstance(null);
        NotificationRoomDatabase.setInstance(null);
        ProcessLifecycleOwner.Companion.init$lifecycle_process_release(app);
        if (app instanceof LifecycleObserver) {
            owner.getLifecycle().addObserver((LifecycleObserver) app);
        }
    }

    /** The event log's singletons, made anew for the next application. */
    public static void forgetEventLog() {
        try {
            for (Class<?> singleton : new Class<?>[] {EventLogLifecycle.class, EventDataSource.class, EventDB.class}) {
                set(singleton, null, "instance", null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void set(Object target, String name, Object value) throws ReflectiveOperationException {
        set(target.getClass(), target, name, value);
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
