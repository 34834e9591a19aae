// Stand-in for the Google Mobile Ads SDK (play-services-ads), which cannot be had here: the media of a
// native ad (a still main image of a given aspect ratio; the stand-in has no video).
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public final class MediaContent {
    private final float aspectRatio;
    private final Drawable mainImage;

    public MediaContent(float aspectRatio, Drawable mainImage) {
        this.aspectRatio = aspectRatio;
        this.mainImage = mainImage;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public Drawable getMainImage() {
        return mainImage;
    }
}
