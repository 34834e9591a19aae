/*
 * Hands out executor factories through get(), which returns the current factory, starting as a
 * default that builds fixed-size pools with an unbounded task queue. Idle threads, core ones
 * included, stop after sixty seconds.
 */
package app.executor;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutors {
    private static final ExecutorFactory DEFAULT = new DefaultFactory();
    /**
     * Volatile so that a thread calling get() sees the latest factory without locking.
     */
    private static volatile ExecutorFactory current = DEFAULT;

    public static ExecutorFactory get() {
        return current;
    }

    private static class DefaultFactory implements ExecutorFactory {
        @NonNull
        @Override
        public ExecutorService newExecutor(@NonNull ThreadFactory threadFactory, ColorMode mode) {
            return newPool(1, threadFactory, mode);
        }

        @NonNull
        public ExecutorService newPool(int numThreads, @NonNull ThreadFactory threadFactory, ColorMode mode) {
            ThreadPoolExecutor executor = new ThreadPoolExecutor(
                    numThreads,
                    numThreads,
                    60L,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(),
                    threadFactory
            );
            // Lets core threads end after the keep-alive too, so a pool with no work holds no
            // threads.
            executor.allowCoreThreadTimeOut(true);
            // Returns a wrapper that cannot be cast back to ThreadPoolExecutor, so callers cannot
            // resize the pool.
            return Executors.unconfigurableExecutorService(executor);
        }
    }
}
