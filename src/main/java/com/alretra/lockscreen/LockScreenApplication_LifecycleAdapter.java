/*
 * Forwards process lifecycle events to the application: ON_START runs moveToForeground, ON_STOP
 * runs moveToBackground, and every other event is ignored.
 */
package com.alretra.lockscreen;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LockScreenApplication_LifecycleAdapter implements GeneratedAdapter {
  final LockScreenApplication application;

  LockScreenApplication_LifecycleAdapter(LockScreenApplication application) {
    this.application = application;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // Any-event passes return at once, so each handler runs only on the event-specific pass.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      // With no logger the call runs outright; otherwise approveCall decides whether it runs.
      if (!hasLogger || logger.approveCall("moveToForeground", 1)) {
        application.moveToForeground();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("moveToBackground", 1)) {
        application.moveToBackground();
      }
    }
  }
}
