package app.config;

/**
 * Told when AppConfig.fetchConfig is done, or when its 8 s wait runs out first.
 */
public interface FetchCallback {
    void onComplete();

    default void onFetchComplete() {
        onComplete();
    }
}
