/*
 * Small helpers used around ad screens: a remote-config flag check, a connectivity check, and a
 * way to tie a dialog to an activity's lifecycle so the dialog is dismissed when that activity is
 * destroyed.
 */
package com.norravo.common.launcher.ads.common;

import app.ads.common.ValueHolder;
import app.config.AppConfig;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.Optional;

public class AdsUtil {
    /**
     * Returns the inverse of the remote flag: true when enable_inter_first_time_after_splash is
     * false.
     */
    public static boolean shouldShowInterFirstTimeAfterSplash() {
        AppConfig appConfig = AppConfig.getInstance();
        return !appConfig.getBoolean("enable_inter_first_time_after_splash");
    }
    /**
     * Uses the application context to get the connectivity service. Returns false when there is no
     * active network.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Works only for AppCompatActivity; for any other Activity the call does nothing. The holders
     * let the observer drop its references to the dialog and the lifecycle once destroy has run.
     */
    public static void dismissDialogOnDestroy(Activity context, Dialog dialog) {
        if (context instanceof AppCompatActivity) {
            Lifecycle lifecycle = ((AppCompatActivity) context).getLifecycle();
            ValueHolder<Dialog> dialogHolder = new ValueHolder<>(dialog);
            ValueHolder<Lifecycle> lifecycleHolder = new ValueHolder<>(lifecycle);
            lifecycle.addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    Log.d("AdsUtil", "onDestroy: " + dialogHolder.getValue() + " " + lifecycleHolder.getValue());
                    // Dismisses the dialog first, then clears both holders and removes the
                    // observer, so the destroyed activity's lifecycle no longer keeps this
                    // observer or the dialog.
                    Optional.ofNullable(dialogHolder.getValue()).ifPresent(AdsUtil::safeDismissDialog);
                    dialogHolder.clear();
                    Optional.ofNullable(lifecycleHolder.getValue()).ifPresent(this::detach);
                    lifecycleHolder.clear();
                }

                private void detach(Lifecycle lifecycle) {
                    lifecycle.removeObserver(this);
                }
            });
        }
    }

    /**
     * Dismisses only a non-null dialog that is currently showing. Exceptions from dismiss are
     * logged instead of propagated.
     */
    public static void safeDismissDialog(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Log.e("AdsUtil", "safeDismissDialog: ", e);
        }
    }
}
