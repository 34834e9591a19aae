/*
 * Receives broadcasts and passes two action strings to the object held in ServiceControl.service:
 * one hides all its views, the other updates its wallpaper; any other action is ignored.
 */
package com.alretra.lockscreen.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.alretra.lockscreen.services.ServiceControl

class LockModuleReceiver : BroadcastReceiver() {
    companion object {
        private const val TAG = "LockModuleReceiver"

        /**
         * Senders must use exactly these strings, which carry no package prefix.
         */
        private const val ACTION_REMOVE_LOCK_VIEW = "ACTION_REMOVE_LOCK_VIEW"
        private const val ACTION_UPDATE_LOCK_VIEW_WALLPAPER = "ACTION_UPDATE_LOCK_VIEW_WALLPAPER"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null) {
            val action = intent.action
            if (action != null) {
                Log.d(TAG, "onReceive: $action")
                if (action == ACTION_REMOVE_LOCK_VIEW) {
                    removeLockView()
                } else if (action == ACTION_UPDATE_LOCK_VIEW_WALLPAPER) {
                    updateLockViewWallpaper()
                }
            }
        }
    }

    private fun removeLockView() {
        // When ServiceControl.service is null, nothing runs and the broadcast has no effect.
        val lockViewManager = ServiceControl.service
        lockViewManager?.hideAllViews()
    }

    private fun updateLockViewWallpaper() {
        val lockViewManager = ServiceControl.service
        lockViewManager?.updateWallpaper()
    }
}
