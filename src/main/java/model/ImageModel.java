/*
 * Holds an image's link and pixel size, as Gson fills them from the height, link and width JSON
 * keys, and gives it value equality over all three.
 */
package model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class ImageModel {
    /**
     * No constructor or setter assigns these fields, so only Gson's reflective fill sets them.
     * Otherwise they stay 0, null and 0.
     */
    @SerializedName("height")
    private int height;
    @SerializedName("link")
    private String link;
    @SerializedName("width")
    private int width;

    public final int getHeight() {
        return this.height;
    }

    public final String getLink() {
        return this.link;
    }

    public final int getWidth() {
        return this.width;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageModel)) {
            return false;
        }
        ImageModel imageModel = (ImageModel) obj;
        if (!Intrinsics.areEqual(this.link, imageModel.link)) {
            return false;
        }
        return this.width == imageModel.width && this.height == imageModel.height;
    }

    @Override
    public int hashCode() {
        // Mixes link, width and height with multiplier 31 in the same order equals compares them,
        // so equal objects hash alike. A null link contributes 0.
        return (((java.util.Objects.hashCode(this.link) * 31) + Integer.hashCode(this.width)) * 31) + Integer.hashCode(this.height);
    }

    @Override
    public String toString() {
        return "ImageModel(link=" + this.link + ", width=" + this.width + ", height=" + this.height + ')';
    }
}
