package app.broadcast;

import android.content.Context;
import android.content.Intent;

/**
 * Sends the app's own actions (ACTION_UPDATE_LOCK_VIEW_WALLPAPER, ACTION_REMOVE_LOCK_VIEW) to its
 * LockModuleReceiver.
 */
public final class BroadcastSender {
    private BroadcastSender() {
    }

    public static void sendAction(Context context, String action) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
    }
}
