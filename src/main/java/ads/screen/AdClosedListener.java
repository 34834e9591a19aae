/*
 * Single-method callback to be notified when an ad closes.
 */
package ads.screen;

public interface AdClosedListener {
    void onAdClosed();
}
