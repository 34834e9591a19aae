/*
 * Reacts to system broadcasts: screen-off and boot-completed lock the screen through the
 * LockScreenManager singleton, and phone-state changes are passed on to a CallStateListener.
 * onReceive saves the incoming Context in a field before dispatching, so applyLockState can pass
 * it to ImageLoader.
 */
package com.alretra.lockscreen.receivers;

import listener.CallStateListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import manager.LockScreenManager;

import util.ImageLoader;

public class LockScreenReceiver extends BroadcastReceiver {
    /**
     * Holds the Context from the latest onReceive call; it is null until the first broadcast
     * arrives.
     */
    private Context context;
    private CallStateListener callStateListener;

    public void setCallStateListener(CallStateListener callStateListener) {
        this.callStateListener = callStateListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String action = intent.getAction();
        Log.d("LockScreenReceiver", "onReceive: " + action);
        if (action == null) return;
        switch (action) {
            case Intent.ACTION_SCREEN_OFF:
            case Intent.ACTION_BOOT_COMPLETED:
                applyLockState();
                break;
            case TelephonyManager.ACTION_PHONE_STATE_CHANGED:
                // Phone-state broadcasts are ignored until setCallStateListener has supplied a
                // listener.
                if (callStateListener == null) return;
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // The state is read from TelephonyManager, not from the intent's extras; any value
                // other than the three handled cases calls nothing.
                int state = telephonyManager.getCallState();
                switch (state) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        callStateListener.onCallRinging();
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        callStateListener.onCallOffhook();
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        callStateListener.onCallIdle();
                }
                break;
        }
    }

    private void applyLockState() {
        // Does nothing if the singleton is null. Otherwise it clears the ImageLoader state, locks,
        // and then refreshes only when ImageLoader reports enabled.
        if (LockScreenManager.getInstance() != null) {
            ImageLoader.setState(context, false);
            LockScreenManager.getInstance().lock();
            if (ImageLoader.isEnabled(context)) LockScreenManager.getInstance().refresh();
        }
    }
}
