/*
 * Calls an AdsLoadCallback's onFinish either when finish() is called or when the delay posted by
 * start() runs out, whichever happens first. The finished flag stops the later path from calling
 * it again, and finish also cancels the pending timeout. The no-argument Handler binds to the
 * constructing thread's Looper, so construct this on a Looper thread.
 */
package app.ads.common;

import android.os.Handler;
import android.util.Log;

import ads.screen.AdsLoadCallback;

import java.util.concurrent.atomic.AtomicBoolean;

public class TimeoutHelper {
    private final Handler handler = new Handler();
    private final long timeoutMillis;
    private final AtomicBoolean finished = new AtomicBoolean(false);
    private final AdsLoadCallback callback;

    public TimeoutHelper(long timeoutMillis, AdsLoadCallback callback) {
        this.timeoutMillis = timeoutMillis;
        this.callback = callback;
    }

    private void onTimeout() {
        Log.d("TimeoutHelper", "onStart: on time " + finished.get());
        if (!finished.get()) {
            finished.set(true);
            callback.onFinish();
        }
    }

    public void finish() {
        Log.d("TimeoutHelper", "onDone: " + finished.get());
        if (!finished.get()) {
            finished.set(true);
            handler.removeCallbacksAndMessages(null);
            callback.onFinish();
        }
    }

    public void start() {
        Log.d("TimeoutHelper", "onStart: ");
        // Calling start twice posts two timeouts, and only the first can reach onFinish.
        handler.postDelayed(this::onTimeout, timeoutMillis);
    }
}
