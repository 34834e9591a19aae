package ads.reward;

/**
 * The result of a rewarded ad load.
 */
public interface LoadListener {
    void onSuccess();

    void onError(String reason);
}
