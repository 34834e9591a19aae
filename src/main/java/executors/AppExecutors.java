package executors;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The event log's background work (device info, storing and sending events) runs on one thread, in
 * the order it is handed in.
 */
public class AppExecutors {
    private static final AppExecutors INSTANCE = new AppExecutors();

    public final Executor executor = Executors.newSingleThreadExecutor();

    public static AppExecutors getInstance() {
        return INSTANCE;
    }
}
