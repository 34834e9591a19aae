package app.broadcast;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

/**
 * Sends the app's own actions (ACTION_UPDATE_LOCK_VIEW_WALLPAPER, ACTION_REMOVE_LOCK_VIEW) to its
 * LockModuleReceiver.
 */
public final class BroadcastSender {
    private BroadcastSender() {
    }

    /** Whether the device's own lock screen is locked (then the widgets open nothing). */
    public static boolean isLocked(Context context) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isKeyguardLocked();
    }

    public static void sendAction(Context context, String action) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
    }
}
