/*
 * A singleton WorkerFactory that creates no workers: createWorker returns null for any class name
 * and parameters. Its private constructor leaves INSTANCE as the only instance.
 */
package app.work;

import android.content.Context;

import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

public final class NullWorkerFactory extends WorkerFactory {
    public static final NullWorkerFactory INSTANCE = new NullWorkerFactory();

    private NullWorkerFactory() {
    }

    @Override
    public androidx.work.ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters) {
        return null;
    }
}
