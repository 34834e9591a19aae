/*
 * Callback contract through which a loaded full-screen ad is handed to its receiver.
 */
package app.ads;

public interface AdReceiver {
    void setAd(FullScreenAd ad);
}
