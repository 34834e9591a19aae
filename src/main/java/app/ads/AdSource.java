/*
 * Contract for an ad loader: set a placement, then request one ad, which is delivered to an
 * AdReceiver.
 */
package app.ads;

public interface AdSource {
    void setPlacement(String placement);

    void loadAd(AdReceiver receiver);
}
