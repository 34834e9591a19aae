/*
 * Forwards only process ON_START to AppShowResumeManager.onResume; other events and onAny calls do
 * nothing. When a MethodCallsLogger is present, the call runs only if the logger approves
 * "onResume".
 */
package com.ads.control.ads.openAds;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppShowResumeManager_LifecycleAdapter implements GeneratedAdapter {
    final AppShowResumeManager manager;

    AppShowResumeManager_LifecycleAdapter(AppShowResumeManager manager) {
        this.manager = manager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {

            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                manager.onResume();
            }
            return;
        }
    }
}
