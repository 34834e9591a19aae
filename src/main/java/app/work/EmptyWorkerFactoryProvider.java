/*
 * A singleton provider that never finds a factory, so createWorkerFactory always falls back to
 * InputMerger.fromClassName.
 */
package app.work;

import androidx.work.InputMerger;

public final class EmptyWorkerFactoryProvider extends WorkerFactoryProvider {
    public static final EmptyWorkerFactoryProvider INSTANCE = new EmptyWorkerFactoryProvider();

    private EmptyWorkerFactoryProvider() {
    }

    @Override
    public InputMerger findWorkerFactory(String className) {
        return null;
    }
}
