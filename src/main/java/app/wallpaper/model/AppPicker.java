/*
 * Suspends a coroutine until the app chosen through BroadcastSender arrives, records it via
 * WeatherUtils.saveCityWeather and resumes with it. When BroadcastSender is not available, or its
 * callback fails or delivers no values, the coroutine resumes with null instead.
 */
package app.wallpaper.model;

import android.content.Context;

import item.AppItem;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.internal.Intrinsics;
import l7.t_2;
import util.BroadcastSender;
import weather.StringArrayCallback;
import weather.WeatherUtils;

public final class AppPicker {
    private final Context context;

    public AppPicker(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    // Resumes with the picked app, or with null when picking is unavailable or fails.
    public final Object pickApp(Continuation<? super AppItem> continuation) {
        // SafeContinuation accepts a single resume; if the callback answers before getOrThrow
        // runs, the value is returned directly without suspending.
        SafeContinuation safeContinuation = new SafeContinuation(IntrinsicsKt.intercepted(continuation));
        if (BroadcastSender.isAvailable(this.context)) {
            BroadcastSender.requestApp(this.context, new StringArrayCallback() {
                @Override
                public void onSuccess(String[] values) {
                    if (values != null) {
                        // values must hold at least two entries: both go to loadIcon in order and
                        // to the AppItem in swapped order.
                        AppItem appItem = new AppItem(BroadcastSender.loadIcon(AppPicker.this.context, values[0], values[1]), "", values[1], values[0]);
                        WeatherUtils.saveCityWeather(AppPicker.this.context, appItem);
                        safeContinuation.resumeWith(t_2.b(appItem));
                    } else {
                        safeContinuation.resumeWith(t_2.b(null));
                    }
                }

                @Override
                public void onFailure() {
                    safeContinuation.resumeWith(t_2.b(null));
                }
            });
        } else {
            safeContinuation.resumeWith(t_2.b(null));
        }
        // Yields COROUTINE_SUSPENDED while the callback is still pending, and the debug probe is
        // told only in that case.
        Object result = safeContinuation.getOrThrow();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return result;
    }
}
