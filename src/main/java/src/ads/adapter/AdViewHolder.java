/*
 * Holds one native ad view inside a RecyclerView row and drives its display state. The holder
 * wraps an AdTracker built over the row's FrameLayout and moves it between HIDE, LOADING and SHOW
 * as callers bind, clear or load ads. The attached flag is kept by callers through attach and
 * detach. Once destroyAdView has run, the tracker is gone and every later ad call does nothing.
 */
package ads.adapter;

import kotlin.jvm.internal.Intrinsics;

import ads.nativead.AdTracker;
import ads.nativead.NativeAdData;
import ads.nativead.NativeAdState;
import ads.style.AdStyle;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class AdViewHolder extends RecyclerView.ViewHolder {

    /**
     * Changes only through attach and detach, and starts false.
     */
    private boolean attached;

    private AdTracker adView;

    public AdViewHolder(FrameLayout frameLayout, AdStyle config) {
        super(frameLayout);
        Intrinsics.checkNotNullParameter(frameLayout, "frameLayout");
        Intrinsics.checkNotNullParameter(config, "config");
        // The tracker gets the application context, not the row's own context.
        this.adView = new AdTracker(frameLayout, config, frameLayout.getContext().getApplicationContext());
        // New rows start hidden until an ad is bound or loading begins.
        this.adView.setState(NativeAdState.HIDE);
    }

    public final void bindNativeAd(NativeAdData nativeAd) {
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        // The ad is set before the state becomes SHOW, so the tracker has content when it turns
        // visible.
        AdTracker adView = this.adView;
        if (adView != null) {
            adView.setNativeAd(nativeAd);
        }
        AdTracker adView2 = this.adView;
        if (adView2 != null) {
            adView2.setState(NativeAdState.SHOW);
        }
    }

    public final void destroyAdView() {
        AdTracker adView = this.adView;
        if (adView != null) {
            adView.destroy();
        }
        // Dropping the reference makes every later bind, load or clear call skip its null check's
        // body.
        this.adView = null;
    }

    public final boolean isAttached() {
        return this.attached;
    }

    public final void attach() {
        this.attached = true;
    }

    public final void detach() {
        this.attached = false;
    }

    public final void showLoading() {
        AdTracker adView = this.adView;
        if (adView != null) {
            adView.setState(NativeAdState.LOADING);
        }
    }

    public final void clearAd() {
        AdTracker adView = this.adView;
        if (adView != null) {
            // The ad is removed first and the row is then hidden, the reverse of bindNativeAd.
            adView.setNativeAd(null);
        }
        AdTracker adView2 = this.adView;
        if (adView2 != null) {
            adView2.setState(NativeAdState.HIDE);
        }
    }

    /**
     * Sets all four margins to v, but only when the row's layout params are MarginLayoutParams;
     * otherwise the call does nothing.
     */
    public final void setMargin(int v) {
        ViewGroup.LayoutParams leyoutParams = this.itemView.getLayoutParams();
        ViewGroup.MarginLayoutParams params;
        if (leyoutParams instanceof ViewGroup.MarginLayoutParams) {
            params = (ViewGroup.MarginLayoutParams) leyoutParams;
        } else {
            params = null;
        }
        var marginLayoutParams = params;
        if (marginLayoutParams != null) {
            marginLayoutParams.setMargins(v, v, v, v);
        }
    }

    public final void setMargins(int h, int v) {
        var leyoutParams = this.itemView.getLayoutParams();
        ViewGroup.MarginLayoutParams params;
        if (leyoutParams instanceof ViewGroup.MarginLayoutParams) {
            params = (ViewGroup.MarginLayoutParams) leyoutParams;
        } else {
            params = null;
        }
        var marginLayoutParams = params;
        if (marginLayoutParams != null) {
            // setMargins takes left, top, right and bottom, so h goes to both sides and v to top
            // and bottom.
            marginLayoutParams.setMargins(h, v, h, v);
        }
    }
}
