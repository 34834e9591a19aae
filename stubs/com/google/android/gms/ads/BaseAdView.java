// Stand-in for the Google Mobile Ads SDK (play-services-ads), which cannot be had here: a banner view.
// loadAd() completes on the main looper as AdRequest.deliver() says; a loaded banner shows a plain
// text naming its ad unit, and reports its impression (with a paid event of 0) once it is attached to
// a window. A destroyed banner reports nothing more.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * On a load, the view shows a gray text naming the ad unit, as tall as the ad size or wrapping the
 * text when no size is set; it then reports loaded, and an impression with a zero paid event once
 * it is attached.
 */
public abstract class BaseAdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private ResponseInfo responseInfo;
    private boolean loading;
    private boolean destroyed;

    protected BaseAdView(Context context) {
        super(context);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Nothing checks that an ad size and ad unit id were set; the Mobile Ads SDK throws an
     * IllegalStateException when either is missing, while this stub loads anyway.
     */
    public void loadAd(AdRequest request) {
        loading = true;
        request.deliver(adUnitId, this::onLoaded, error -> {
            loading = false;
            if (!destroyed && adListener != null) {
                adListener.onAdFailedToLoad(error);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
        onPaidEventListener = null;
    }

    private void onLoaded(ResponseInfo info) {
        loading = false;
        if (destroyed) {
            return;
        }
        responseInfo = info;
        removeAllViews();
        TextView content = new TextView(getContext());
        content.setText("Test ad: " + adUnitId);
        content.setGravity(Gravity.CENTER);
        content.setTextColor(Color.BLACK);
        content.setBackgroundColor(Color.LTGRAY);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT,
                adSize == null ? LayoutParams.WRAP_CONTENT : adSize.getHeightInPixels(getContext())));
        if (adListener != null) {
            adListener.onAdLoaded();
        }
        if (isAttachedToWindow()) {
            recordImpression();
        } else {
            addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    removeOnAttachStateChangeListener(this);
                    recordImpression();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void recordImpression() {
        if (destroyed) {
            return;
        }
        if (adListener != null) {
            adListener.onAdImpression();
        }
        if (onPaidEventListener != null) {
            onPaidEventListener.onPaidEvent(AdValue.ofTestImpression());
        }
    }
}
