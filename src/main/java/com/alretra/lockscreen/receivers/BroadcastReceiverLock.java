/*
 * Reacts to system broadcasts by steering the lock-screen service. An incoming call hides its
 * views, screen-on below Android 12 shows the lock view, and a configuration change enables swipe
 * in portrait and disables it in landscape. The service is fetched once from
 * ServiceControl.Companion at the start. Each branch does nothing when the service is null, and
 * unmatched actions are only logged.
 */
package com.alretra.lockscreen.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.alretra.lockscreen.services.ServiceControl;

public final class BroadcastReceiverLock extends BroadcastReceiver {
    @Override
    public void onReceive(Context context,Intent intent) {
        // Fetched before the intent checks. Every use below tests it for null, so a missing
        // service makes each branch a no-op.
        ServiceControl serviceControlManager = ServiceControl.Companion.getService();
        if (intent == null) return;

        String action = intent.getAction();
        if (action == null) return;

        switch (action) {
            case TelephonyManager.ACTION_PHONE_STATE_CHANGED:
                final String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                // Only the RINGING state acts; IDLE and OFFHOOK changes reach the break without
                // doing anything.
                if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                    if (serviceControlManager != null) {
                        serviceControlManager.hideAllViews();
                    }
                }
                break;
            case Intent.ACTION_SCREEN_ON:
                // On API S (Android 12) and above, screen-on does not show the lock view here.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    if (serviceControlManager != null) {
                        serviceControlManager.showLockView(false);
                    }
                }
                break;
            case "android.intent.action.CONFIGURATION_CHANGED":
                // Orientation is read defensively: o stays null if the context, resources or
                // configuration is missing.
                final Integer o = (context != null && context.getResources() != null
                        && context.getResources().getConfiguration() != null)
                        ? context.getResources().getConfiguration().orientation
                        : null;

                // Landscape disables swipe and portrait enables it. A null orientation, or any
                // other value such as ORIENTATION_UNDEFINED, leaves swipe unchanged.
                if (o == null || o != Configuration.ORIENTATION_LANDSCAPE) {
                    if (o != null && o == Configuration.ORIENTATION_PORTRAIT) {
                        if (serviceControlManager != null) {
                            serviceControlManager.setSwipeEnabled(true);
                        }
                    }
                } else {
                    if (serviceControlManager != null) {
                        serviceControlManager.setSwipeEnabled(false);
                    }
                }
                break;
            default:
                Log.d("BroadcastReceiverLock", "Action khác: " + action);
                break;
        }
    }
}
