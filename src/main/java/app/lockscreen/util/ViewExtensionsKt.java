package app.lockscreen.util;

import A7.E_2;
import A7.s_2;

import android.content.Context;
import android.view.View;

import app.config.AppConfig;

import l7.J_2;

import z7.l_2;

public final class ViewExtensionsKt {
    public static final void hide(final View view) {
        s_2.h(view, "<this>");
        // 8 is GONE, which removes the view from layout as well as hiding it.
        view.setVisibility(8);
    }

    public static final void show(final View view) {
        s_2.h(view, "<this>");
        // 0 is VISIBLE.
        view.setVisibility(0);
    }

    public static final int dpToPx(final int n, final Context context) {
        s_2.h(context, "context");
        // The cast truncates toward zero: 10 dp at a density of 2.625 gives 26 px, not 26.25.
        return (int)(n * context.getResources().getDisplayMetrics().density);
    }


    public static final String getDefaultOtpPackage(AppConfig appConfig){
        s_2.h(appConfig, "<this>");
        String value = appConfig.getString("default_package_otp", "com.example.lockscreen.pro.ltv1");
        s_2.g(value, "getString(...)");
        return value;
    }

    // Ignores clicks that come within n milliseconds of the last handled one.
    public static final void setDebouncedClickListener(final View view, final long n, final l_2<? super View, J_2> function1) {
        s_2.h(view, "<this>");
        s_2.h(function1, "onClick");
        final E_2 lastClickTime = new E_2();
        view.setOnClickListener(clicked -> performDebouncedClick(lastClickTime, n, function1, clicked));
    }

    public static void setDebouncedClickListener$default(View view, long n, l_2 function1, int mask, Object marker) {
        // Bit 0 of mask set means no interval was passed, and 1000 ms is used.
        setDebouncedClickListener(view, (mask & 1) != 0 ? 1000L : n, function1);
    }

    private static final void performDebouncedClick(final E_2 lastClickTime, final long n, final l_2 function1, final View view) {
        final long currentTimeMillis = System.currentTimeMillis();
        // The absolute difference still works if the clock moves backwards. A click exactly n ms
        // after the last one is ignored because the test is strict.
        if (Math.abs(currentTimeMillis - lastClickTime.a) > n) {
            s_2.e(view);
            function1.invoke((Object) view);
            // Stamped only after the handler returns, so a handler that throws does not start a
            // new quiet period.
            lastClickTime.a = currentTimeMillis;
        }
    }
}
