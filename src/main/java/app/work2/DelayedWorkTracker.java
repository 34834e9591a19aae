/*
 * Holds at most one delayed start per work id. schedule turns an absolute trigger time into a
 * delay and queues a runnable on the scheduler that hands the WorkSpec to the processor. It also
 * records the runnable by id, so a later schedule or cancel for the same id can withdraw it.
 */
package app.work2;

import app.work.Clock;
import app.work.Logger;
import app.work.RunnableScheduler;

import workimpl.Processor;

import workmodel.WorkSpec;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class DelayedWorkTracker {
    static final String TAG = Logger.createTag("DelayedWorkTracker");

    final Processor processor;
    private final RunnableScheduler scheduler;
    private final Clock clock;
    private final Map<String, Runnable> pending;

    public DelayedWorkTracker(@NonNull Processor processor,
            @NonNull RunnableScheduler scheduler,
            @NonNull Clock clock) {
        this.processor = processor;
        this.scheduler = scheduler;
        this.clock = clock;
        pending = new HashMap<>();
    }

    public void schedule(@NonNull final WorkSpec workSpec, long triggerAtMillis) {
        // Rescheduling the same id first cancels the earlier runnable, so that work is not queued
        // twice.
        Runnable existing = pending.remove(workSpec.id);
        if (existing != null) {
            scheduler.cancel(existing);
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Logger.get().debug(TAG,
                        String.format("Scheduling work %s", workSpec.id));
                processor.startWork(workSpec);
            }
        };
        pending.put(workSpec.id, runnable);
        // Converts the absolute time to a relative delay; for example, trigger 10,000 at clock
        // 7,500 gives 2,500 ms, and a trigger already past gives a negative delay.
        long delay = triggerAtMillis - clock.currentTimeMillis();
        scheduler.schedule(delay, runnable);
    }

    /**
     * Stops tracking work with {@code workSpecId}.
     *
     * @param workSpecId The {@link WorkSpec} Id to stop tracking
     */
    public void cancel(@NonNull String workSpecId) {
        Runnable runnable = pending.remove(workSpecId);
        if (runnable != null) {
            scheduler.cancel(runnable);
        }
    }
}
