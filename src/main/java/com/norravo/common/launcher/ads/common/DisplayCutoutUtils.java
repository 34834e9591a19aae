package com.norravo.common.launcher.ads.common;

import android.os.Build;
import android.view.WindowManager;

/**
 * Sets how a window lays out around a display cutout, where the platform has the option (API 28+).
 */
public final class DisplayCutoutUtils {
    private DisplayCutoutUtils() {
    }

    public static void setDisplayCutoutMode(WindowManager.LayoutParams attrs, int mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attrs.layoutInDisplayCutoutMode = mode;
        }
    }
}
