package ads.screen;

/**
 * Completion callback of an ad step (load, show, or both). The other names callers use all complete
 * through onComplete.
 */
@FunctionalInterface
public interface AdsLoadCallback {
    void onComplete();

    default void onDone() {
        onComplete();
    }

    default void onFinished() {
        onComplete();
    }

    default void onFinish() {
        onComplete();
    }

    default void onLoadDone() {
        onComplete();
    }

    default void onCallback() {
        onComplete();
    }
}
