// Stand-in for the Google Mobile Ads SDK (play-services-ads), which cannot be had here: the frame that
// holds a native ad's asset views. Once it shows an ad on screen it records the ad's impression, and a
// tap on a registered asset view records a click.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View iconView;
    private View advertiserView;
    private MediaView mediaView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        this(context, null);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public void setAdvertiserView(View view) {
        advertiserView = view;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    /** Binds the ad: the registered asset views become clickable, and the impression is recorded once this view is on screen. */
    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        View[] assets = {headlineView, bodyView, callToActionView, iconView, advertiserView, mediaView};
        for (View asset : assets) {
            if (asset != null) asset.setOnClickListener(ad == null ? null : v -> ad.recordClick());
        }
        if (ad == null) return;
        if (isAttachedToWindow()) {
            post(() -> recordImpressionIfShown(ad));
        } else {
            addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    removeOnAttachStateChangeListener(this);
                    post(() -> recordImpressionIfShown(ad));
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void recordImpressionIfShown(NativeAd ad) {
        if (nativeAd == ad && isAttachedToWindow() && isShown()) ad.recordImpression();
    }

    public void destroy() {
        setNativeAd(null);
    }
}
