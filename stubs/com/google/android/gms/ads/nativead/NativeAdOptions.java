// Stand-in for the Google Mobile Ads SDK (play-services-ads), which cannot be had here: the options
// a native ad request carries. The stand-in's loader shapes its test ad's media by the aspect ratio
// asked for; where AdChoices goes does not matter without a real AdChoices mark.
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {
    public static final int ADCHOICES_TOP_LEFT = 0;
    public static final int ADCHOICES_TOP_RIGHT = 1;
    public static final int NATIVE_MEDIA_ASPECT_RATIO_ANY = 1;
    public static final int NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT = 3;

    private final int mediaAspectRatio;

    private NativeAdOptions(Builder builder) {
        mediaAspectRatio = builder.mediaAspectRatio;
    }

    public int getMediaAspectRatio() {
        return mediaAspectRatio;
    }

    public static final class Builder {
        private int mediaAspectRatio = NATIVE_MEDIA_ASPECT_RATIO_ANY;

        public Builder setAdChoicesPlacement(int placement) {
            return this;
        }

        public Builder setMediaAspectRatio(int aspectRatio) {
            mediaAspectRatio = aspectRatio;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
