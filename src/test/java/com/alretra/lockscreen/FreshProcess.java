package com.alretra.lockscreen;

import android.app.Application;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.lang.reflect.Field;

/**
 * The process lifecycle a new process starts with. Robolectric runs every test in one process and
 * does not start the manifest's androidx.startup provider, so ProcessLifecycleOwner keeps the
 * activity counts and observers of earlier tests. start() gives it a fresh lifecycle, attaches it to
 * this test's application as the provider does, and registers the application on it again, as the
 * application's onCreate did.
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
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ProcessLifecycleOwner.Companion.init$lifecycle_process_release(app);
        if (app instanceof LifecycleObserver) {
            owner.getLifecycle().addObserver((LifecycleObserver) app);
        }
    }

    private static void set(Object target, String name, Object value) throws ReflectiveOperationException {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
