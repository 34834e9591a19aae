// Stand-in for the Google Mobile Ads SDK (play-services-ads), which cannot be had here: a loaded native
// ad. The stand-in's AdLoader fills it with a plain test ad named after its ad unit; NativeAdView
// reports its impression and clicks to the load's AdListener, and the impression to the paid-event
// listener.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

import java.util.List;

/**
 * A test native ad whose impression is reported at most once, to the AdListener and then the
 * paid-event listener; clicks report every time, and destroy silences both listeners.
 */
public class NativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;
    private final Image icon;
    private final List<Image> images;
    private final MediaContent mediaContent;
    private final ResponseInfo responseInfo;
    private AdListener adListener;
    private OnPaidEventListener paidEventListener;
    private boolean impressed;

    public NativeAd(String headline, String body, String callToAction, Image icon, List<Image> images,
                    MediaContent mediaContent, ResponseInfo responseInfo, AdListener adListener) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
        this.images = images;
        this.mediaContent = mediaContent;
        this.responseInfo = responseInfo;
        this.adListener = adListener;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    /**
     * Always null in this stub, whereas the SDK gives the advertiser name when the ad carries one.
     */
    public String getAdvertiser() {
        return null;
    }

    public Image getIcon() {
        return icon;
    }

    public List<Image> getImages() {
        return images;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidEventListener = listener;
    }

    /** After destroy the ad reports nothing more. */
    public void destroy() {
        adListener = null;
        paidEventListener = null;
    }

    void recordImpression() {
        if (impressed || adListener == null) return;
        impressed = true;
        adListener.onAdImpression();
        if (paidEventListener != null) paidEventListener.onPaidEvent(AdValue.ofTestImpression());
    }

    void recordClick() {
        if (adListener == null) return;
        adListener.onAdClicked();
        adListener.onAdOpened();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public static class Image {
        private final Drawable drawable;
        private final Uri uri;

        public Image(Drawable drawable, Uri uri) {
            this.drawable = drawable;
            this.uri = uri;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
