/*
 * Acts as a one-shot app-op watcher that restarts the home activity with its own launch intent in
 * a fresh task.
 */
package com.alretra.lockscreen.screens;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;

// Relaunches the home screen once the watched app op changes.
class OpChangedListener implements AppOpsManager.OnOpChangedListener {
    final Activity homeActivity;
    final AppOpsManager appOpsManager;

    OpChangedListener(Activity homeActivity, AppOpsManager appOpsManager) {
        this.homeActivity = homeActivity;
        this.appOpsManager = appOpsManager;
    }

    @Override
    public void onOpChanged(String op, String packageName) {
        // Unregistering first means later op changes never start the activity again.
        appOpsManager.stopWatchingMode(this);
        Intent intent = homeActivity.getIntent();
        // CLEAR_TASK takes effect only together with NEW_TASK; combined, they replace the existing
        // task with this launch.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        homeActivity.startActivity(intent);
    }
}
