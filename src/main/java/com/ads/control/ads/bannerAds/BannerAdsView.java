/*
 * A RelativeLayout that fills itself with the banner_ads_view layout when constructed and passes
 * banner loading to the AdManager singleton, along with the activity, both ad unit ids and the
 * caller's callback.
 */
package com.ads.control.ads.bannerAds;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ads.control.R;

import manager.AdManager;

import callback.AdCallback;

public class BannerAdsView extends RelativeLayout {
    private String tag = "BannerAdsView";

    public BannerAdsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(attributeSet);
    }

    private void inflateLayout() {
        RelativeLayout.inflate(getContext(), R.layout.banner_ads_view, this);
    }

    private void init(AttributeSet attributeSet) {
        inflateLayout();
    }

    /**
     * The view itself is not passed to AdManager, so where the banner ends up is left to AdManager
     * and the callback.
     */
    public void loadAd(Activity activity, String primaryId, String secondaryId, AdCallback callback) {
        AdManager.getInstance().loadBanner(activity, primaryId, secondaryId, callback);
    }
}
