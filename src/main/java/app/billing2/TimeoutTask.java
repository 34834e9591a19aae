/*
 * When run, cancels a future that is still pending, logs a warning and then runs the optional
 * timeout action. A future that is already done or cancelled is left alone.
 */
package app.billing2;

import android.util.Log;

import java.util.concurrent.Future;

public final class TimeoutTask implements Runnable {
    public final Future future;
    public final Runnable timeoutAction;

    public TimeoutTask(Future future, Runnable runnable) {
        this.future = future;
        this.timeoutAction = runnable;
    }

    @Override
    public final void run() {
        Future future = this.future;
        if (!future.isDone() && !future.isCancelled()) {
            Runnable runnable = this.timeoutAction;
            // cancel(true) allows a running task to be interrupted. The action afterwards runs
            // only when it is not null.
            future.cancel(true);
            Log.w("BillingClient", "Async task is taking too long, cancel it!");
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
