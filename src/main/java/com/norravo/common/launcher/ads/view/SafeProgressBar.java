/*
 * Wraps ProgressBar's state restore so that a failure while reading the saved Parcelable is logged
 * instead of thrown. The empty Companion holds no members.
 */
package com.norravo.common.launcher.ads.view;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ProgressBar;

public final class SafeProgressBar extends ProgressBar {
    public static final Companion Companion = new Companion(null);

    public SafeProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcelable) {
        try {
            super.onRestoreInstanceState(parcelable);
        } catch (Exception e) {
            Log.w("SafeProgressBar", "onRestoreInstanceState: ", e);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
