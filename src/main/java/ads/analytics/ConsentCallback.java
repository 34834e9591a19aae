package ads.analytics;

/**
 * The answer of the consent step: whether ads may be requested.
 */
public interface ConsentCallback {
    void onResult(boolean adsEnabled);
}
