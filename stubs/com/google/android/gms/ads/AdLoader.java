// Stand-in for the Google Mobile Ads SDK (play-services-ads), which cannot be had here: the loader of
// native ads. A load completes on the main looper through AdRequest.deliver: with a plain test ad named
// after the ad unit (headline, body, call to action, icon, and media shaped as the options ask), or,
// while a test has set AdRequest.failLoads, with onAdFailedToLoad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.Collections;

public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
    private final AdListener adListener;
    private final NativeAdOptions options;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        nativeAdLoadedListener = builder.nativeAdLoadedListener;
        adListener = builder.adListener;
        options = builder.options;
    }

    public void loadAd(AdRequest request) {
        request.deliver(adUnitId, responseInfo -> {
            if (nativeAdLoadedListener != null) nativeAdLoadedListener.onNativeAdLoaded(testAd(responseInfo));
            if (adListener != null) adListener.onAdLoaded();
        }, error -> {
            if (adListener != null) adListener.onAdFailedToLoad(error);
        });
    }

    private NativeAd testAd(ResponseInfo responseInfo) {
        int aspect = options == null ? NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY : options.getMediaAspectRatio();
        float ratio = aspect == NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT ? 9f / 16f : 16f / 9f;
        NativeAd.Image image = new NativeAd.Image(new ColorDrawable(Color.rgb(96, 125, 139)), null);
        return new NativeAd("Test ad " + adUnitId, "A test native ad of the ad unit " + adUnitId, "Open",
                new NativeAd.Image(new ColorDrawable(Color.rgb(33, 150, 243)), null),
                Collections.singletonList(image), new MediaContent(ratio, image.getDrawable()),
                responseInfo, adListener);
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
        private AdListener adListener;
        private NativeAdOptions options;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.options = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
