/*
 * Small helpers for views and remote config. They hide and show views, convert dp to pixels, read
 * the default OTP package name from AppConfig, and attach a click listener that drops repeated
 * taps. Each debounced listener keeps its own last-click time, so separate views do not throttle
 * one another.
 */
package app.lockscreen.util;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import android.content.Context;
import android.view.View;

import app.config.AppConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ViewExtensionsKt {
    public static final void hide(final View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // 8 is View.GONE, so the view takes up no layout space.
        view.setVisibility(8);
    }

    public static final void show(final View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // 0 is View.VISIBLE.
        view.setVisibility(0);
    }

    public static final int dpToPx(final int n, final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The cast truncates: 10 dp at density 2.625 gives 26.25, which becomes 26 px.
        return (int)(n * context.getResources().getDisplayMetrics().density);
    }


    public static final String getDefaultOtpPackage(AppConfig appConfig){
        Intrinsics.checkNotNullParameter(appConfig, "<this>");
        // Reads the "default_package_otp" key and passes a fallback package name in case the key
        // has no value.
        String value = appConfig.getStringOrDefault("default_package_otp", "com.example.lockscreen.pro.ltv1");
        Intrinsics.checkNotNullExpressionValue(value, "getString(...)");
        return value;
    }

    // Ignores clicks that come within n milliseconds of the last handled one.
    public static final void setDebouncedClickListener(final View view, final long n, final Function1<? super View, Unit> function1) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(function1, "onClick");
        // Created fresh for each call and starts at 0, so the first click on a view is always
        // handled.
        final Ref.LongRef lastClickTime = new Ref.LongRef();
        view.setOnClickListener(clicked -> performDebouncedClick(lastClickTime, n, function1, clicked));
    }

    public static void setDebouncedClickListener$default(View view, long n, Function1<? super View, Unit> function1, int mask, Object marker) {
        // Bit 1 of the mask means the caller left the interval out, and 1000 ms is used instead.
        setDebouncedClickListener(view, (mask & 1) != 0 ? 1000L : n, function1);
    }

    private static final void performDebouncedClick(final Ref.LongRef lastClickTime, final long n, final Function1 function1, final View view) {
        final long currentTimeMillis = System.currentTimeMillis();
        // The test is strict, so with n = 1000 and a handled click at t = 5000, a click at 5800 or
        // 6000 is dropped and one at 6001 runs. Math.abs also lets a click through when the clock
        // has jumped back by more than n.
        if (Math.abs(currentTimeMillis - lastClickTime.element) > n) {
            Intrinsics.checkNotNull(view);
            function1.invoke((Object) view);
            // The time is stored only after the handler returns, so dropped clicks do not extend
            // the wait, and a handler that throws leaves the old time in place.
            lastClickTime.element = currentTimeMillis;
        }
    }
}
