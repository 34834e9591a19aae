/*
 * Callback when an ad loads, saying whether an impression was logged.
 */
package ads.screen;

public interface AdLoadListener {
    void onAdLoaded(boolean impressionLogged);

}
