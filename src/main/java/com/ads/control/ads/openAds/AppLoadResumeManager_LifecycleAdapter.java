/*
 * Dispatches process lifecycle events to AppLoadResumeManager. ON_START calls onResume, ON_STOP
 * calls onStop and ON_PAUSE calls onPause, while onAny calls and other events do nothing. When a
 * MethodCallsLogger is passed, each method runs only if the logger approves the call by name.
 */
package com.ads.control.ads.openAds;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppLoadResumeManager_LifecycleAdapter implements GeneratedAdapter {
    final AppLoadResumeManager manager;

    AppLoadResumeManager_LifecycleAdapter(AppLoadResumeManager manager) {
        this.manager = manager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The manager declares no ON_ANY method, so the onAny pass has nothing to call.
        if (onAny) {

            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                manager.onResume();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onStop", 1)) {
                manager.onStop();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("onPause", 1)) {
                manager.onPause();
            }
            return;
        }
    }
}
