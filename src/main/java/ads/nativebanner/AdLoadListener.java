/*
 * Callbacks for native ad events: native load, load, failure with its error, impression, click and
 * close.
 */
package ads.nativebanner;

import com.google.android.gms.ads.LoadAdError;

/**
 * Listener for native ad events.
 */
public interface AdLoadListener {
    void onNativeAdLoaded();

    void onAdLoaded();

    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad(LoadAdError loadAdError);

    void onAdImpression();
}
