/*
 * Arms one timeout per StartStopToken. schedule queues a runnable that asks the launcher to stop
 * the token's work once timeoutMillis elapses, and cancel withdraws that runnable if the work ends
 * first. The lock guards only the token-to-runnable map, and scheduler calls happen outside it.
 */
package app.work2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.work.RunnableScheduler;

import workimpl.Launcher;
import workimpl.StartStopToken;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class TokenLauncher {
    private final RunnableScheduler runnableScheduler;
    private final Launcher launcher;
    private final long timeoutMillis;
    private final Object lock;
    private final Map<StartStopToken, Runnable> runnables;

    public TokenLauncher(
        RunnableScheduler runnableScheduler,
        Launcher launcher
    ) {
        // Mask 4 marks the timeout as defaulted, so the 0 passed here is replaced by 90 minutes,
        // which is 5,400,000 ms.
        this(runnableScheduler, launcher, 0, 4, null);
    }

    public TokenLauncher(
        RunnableScheduler runnableScheduler,
        Launcher launcher,
        long timeout
    ) {
        Intrinsics.checkNotNullParameter(runnableScheduler, "runnableScheduler");
        Intrinsics.checkNotNullParameter(launcher, "launcher");
        this.runnableScheduler = runnableScheduler;
        this.launcher = launcher;
        this.timeoutMillis = timeout;
        this.lock = new Object();
        this.runnables = new LinkedHashMap<>();
    }

    // Uses a 90 minute timeout when bit 4 of the mask marks the timeout as defaulted.
    public TokenLauncher(
        RunnableScheduler runnableScheduler,
        Launcher launcher,
        long timeout,
        int mask,
        DefaultConstructorMarker marker
    ) {
        this(runnableScheduler, launcher, (mask & 4) != 0 ? TimeUnit.MINUTES.toMillis(90L) : timeout);
    }

    public final void cancel(StartStopToken token) {
        Runnable remove;
        Intrinsics.checkNotNullParameter(token, "token");
        synchronized (lock) {
            // Because the removal happens under the lock, only one of several concurrent cancels
            // for a token gets the runnable and cancels it.
            remove = runnables.remove(token);
        }
        if (remove != null) {
            runnableScheduler.cancel(remove);
        }
    }

    public final void schedule(StartStopToken token) {
        Intrinsics.checkNotNullParameter(token, "token");
        Runnable runnable = () -> launch(
        TokenLauncher.this,
        token
    );
        synchronized (lock) {
            // A second schedule for the same token replaces the stored runnable, and after that
            // only the newest one can be cancelled through this map.
            runnables.put(token, runnable);
        }
        runnableScheduler.schedule(timeoutMillis, runnable);
    }

    private static final void launch(TokenLauncher tokenLauncher, StartStopToken startStopToken) {
        // Runs on the scheduler when the timeout expires and passes the token with the fixed value
        // 3 to the launcher.
        tokenLauncher.launcher.stopWork(
        startStopToken,
        3
    );
    }
}
