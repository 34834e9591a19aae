/*
 * Resolves an InputMerger for a class name. Subclasses may supply one through findWorkerFactory,
 * and createWorkerFactory otherwise builds one from the class name.
 */
package app.work;

import androidx.work.InputMerger;

public abstract class WorkerFactoryProvider {
    public abstract InputMerger findWorkerFactory(String className);

    /**
     * The subclass is asked first; only a null answer falls back to InputMerger.fromClassName.
     */
    public final InputMerger createWorkerFactory(String className) {
        InputMerger workerFactory = findWorkerFactory(className);
        if (workerFactory == null) {
            workerFactory = InputMerger.fromClassName(className);
        }
        return workerFactory;
    }
}
