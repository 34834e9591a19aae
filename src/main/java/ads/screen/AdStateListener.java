/*
 * Callback reporting whether an ad is loading or has stopped loading.
 */
package ads.screen;

public interface AdStateListener {
    void onAdStateChanged(boolean isLoading);

}
