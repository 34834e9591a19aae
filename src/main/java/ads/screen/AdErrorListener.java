/*
 * Single-method callback receiving an ad error described as a string.
 */
package ads.screen;

public interface AdErrorListener {
    void onAdError(String error);

}
