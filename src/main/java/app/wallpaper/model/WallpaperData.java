/*
 * Bundles what is needed to show one wallpaper: a list of bitmaps with a selected position, a
 * content type, emojis, a path, a color string with an alpha, an optional home bitmap, and text
 * settings. The constructor derives two extra values, currentBitmap and argbColor, once from its
 * inputs. These are not compared, hashed or printed, but they stay consistent because they depend
 * only on fields that are. copy and copy$default build a new instance through the constructor, so
 * both derived values are recomputed on every change.
 */
package app.wallpaper.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class WallpaperData {
    public static final Companion Companion = new Companion(null);
    private final List<Bitmap> bitmaps;
    private final int position;
    private final ContentType2 type;
    private final List<String> emojis;
    private final String path;
    private final String color;
    private final int alpha;
    private final Bitmap homeBitmap;
    private final String imageEffect;
    /**
     * Unlike the other stored fields, these four are not final; they still take part in equals and
     * hashCode.
     */
    private boolean isWidgetTop;
    private float scaleY;
    private int fontWeight;
    private String name;
    /**
     * Both are set once in the constructor and never reassigned.
     */
    private final Bitmap currentBitmap;
    private final int argbColor;

    public WallpaperData() {
        // Mask 0x1fff sets bits 0 to 12, one for each of the 13 parameters, so every field takes
        // its default. With the empty bitmap list, currentBitmap is null, and the empty color
        // string falls back to "#079ecb" when argbColor is built.
        this(null, 0, null, null, null, null, 0, null, null, false, 0.0f, 0, null, 0x1fff, null);
    }

    public WallpaperData(List<Bitmap> bitmaps, int position, ContentType2 type, List<String> emojis, String path, String color, int alpha, Bitmap homeBitmap, String imageEffect, boolean isWidgetTop, float scaleY, int fontWeight, String name) {
        Intrinsics.checkNotNullParameter(bitmaps, "bitmaps");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(emojis, "emojis");
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(color, "color");
        Intrinsics.checkNotNullParameter(name, "name");
        this.bitmaps = bitmaps;
        this.position = position;
        this.type = type;
        this.emojis = emojis;
        this.path = path;
        this.color = color;
        this.alpha = alpha;
        this.homeBitmap = homeBitmap;
        this.imageEffect = imageEffect;
        this.isWidgetTop = isWidgetTop;
        this.scaleY = scaleY;
        this.fontWeight = fontWeight;
        this.name = name;
        // Takes bitmaps[position] only when the list is long enough, and null otherwise. Example:
        // with three bitmaps, position 2 gives the third bitmap and position 3 gives null.
        this.currentBitmap = !bitmaps.isEmpty() && bitmaps.size() > position ? bitmaps.get(position) : null;
        int parsedColor;
        // Any exception from parsing is caught, including one from an empty or malformed string
        // such as the "" default, and the fallback color "#079ecb" is used instead, so a bad color
        // string never makes construction fail.
        try {
            parsedColor = Color.parseColor(color);
        } catch (Exception e) {
            parsedColor = Color.parseColor("#079ecb");
        }
        // Replaces the alpha byte of the parsed color with alpha and keeps red, green and blue.
        // setAlphaComponent throws IllegalArgumentException when alpha is outside 0..255, and
        // nothing here catches it. Example: "#079ecb" parses to 0xFF079ECB, and alpha 177 (0xB1)
        // turns it into 0xB1079ECB.
        this.argbColor = ColorUtils.setAlphaComponent(parsedColor, this.alpha);
    }

    public WallpaperData(List bitmaps, int position, ContentType2 type, List emojis, String path, String color, int alpha, Bitmap homeBitmap, String imageEffect, boolean isWidgetTop, float scaleY, int fontWeight, String name, int mask, DefaultConstructorMarker marker) {
        // Bit i of mask picks the default for parameter i. The defaults that are not zero or empty
        // are: ContentType2.IMAGE, alpha 177, isWidgetTop true, scaleY 1.0f and fontWeight 400.
        // imageEffect and homeBitmap default to null, and both lists default to a read-only empty
        // list from CollectionsKt.emptyList.
        this((mask & 1) != 0 ? CollectionsKt.emptyList() : bitmaps, (mask & 2) != 0 ? 0 : position, (mask & 4) != 0 ? ContentType2.IMAGE : type, (mask & 8) != 0 ? CollectionsKt.emptyList() : emojis, (mask & 16) != 0 ? "" : path, (mask & 32) != 0 ? "" : color, (mask & 64) != 0 ? 177 : alpha, (mask & 128) != 0 ? null : homeBitmap, (mask & 256) == 0 ? imageEffect : null, (mask & 512) != 0 ? true : isWidgetTop, (mask & 1024) != 0 ? 1.0f : scaleY, (mask & 2048) != 0 ? 400 : fontWeight, (mask & 4096) == 0 ? name : "");
    }

    public static WallpaperData copy$default(WallpaperData wallpaperData, List bitmaps, int position, ContentType2 type, List emojis, String path, String color, int alpha, Bitmap homeBitmap, String imageEffect, boolean isWidgetTop, float scaleY, int fontWeight, String name, int mask, Object marker) {
        // Each set bit of mask keeps that field's current value from wallpaperData instead of the
        // passed argument. Example: to change only alpha, pass mask 8127, which is 0x1fff minus
        // 64, so every field except alpha is taken from the existing instance. marker is not read.
        return wallpaperData.copy((mask & 1) != 0 ? wallpaperData.bitmaps : bitmaps, (mask & 2) != 0 ? wallpaperData.position : position, (mask & 4) != 0 ? wallpaperData.type : type, (mask & 8) != 0 ? wallpaperData.emojis : emojis, (mask & 16) != 0 ? wallpaperData.path : path, (mask & 32) != 0 ? wallpaperData.color : color, (mask & 64) != 0 ? wallpaperData.alpha : alpha, (mask & 128) != 0 ? wallpaperData.homeBitmap : homeBitmap, (mask & 256) != 0 ? wallpaperData.imageEffect : imageEffect, (mask & 512) != 0 ? wallpaperData.isWidgetTop : isWidgetTop, (mask & 1024) != 0 ? wallpaperData.scaleY : scaleY, (mask & 2048) != 0 ? wallpaperData.fontWeight : fontWeight, (mask & 4096) != 0 ? wallpaperData.name : name);
    }

    public final WallpaperData copy(List<Bitmap> bitmaps, int position, ContentType2 type, List<String> emojis, String path, String color, int alpha, Bitmap homeBitmap, String imageEffect, boolean isWidgetTop, float scaleY, int fontWeight, String name) {
        Intrinsics.checkNotNullParameter(bitmaps, "bitmaps");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(emojis, "emojis");
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(color, "color");
        Intrinsics.checkNotNullParameter(name, "name");
        // Goes through the public constructor, so currentBitmap and argbColor are computed again
        // from the new values rather than carried over.
        return new WallpaperData(bitmaps, position, type, emojis, path, color, alpha, homeBitmap, imageEffect, isWidgetTop, scaleY, fontWeight, name);
    }

    public final int getAlpha() { return this.alpha; }
    public final List<Bitmap> getBitmaps() { return this.bitmaps; }
    public final String getColor() { return this.color; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares the thirteen constructor fields and skips currentBitmap and argbColor, which
        // follow from bitmaps, position, color and alpha. type is an enum and is compared by
        // reference; the bitmaps and homeBitmap compare through Bitmap's own equals.
        if (!(o instanceof WallpaperData)) return false;
        WallpaperData that = (WallpaperData) o;
        if (!Intrinsics.areEqual(this.bitmaps, that.bitmaps)) return false;
        if (this.position != that.position) return false;
        if (this.type != that.type) return false;
        if (!Intrinsics.areEqual(this.emojis, that.emojis)) return false;
        if (!Intrinsics.areEqual(this.path, that.path)) return false;
        if (!Intrinsics.areEqual(this.color, that.color)) return false;
        if (this.alpha != that.alpha) return false;
        if (!Intrinsics.areEqual(this.homeBitmap, that.homeBitmap)) return false;
        if (!Intrinsics.areEqual(this.imageEffect, that.imageEffect)) return false;
        if (this.isWidgetTop != that.isWidgetTop) return false;
        if (Float.compare(this.scaleY, that.scaleY) != 0) return false;
        if (this.fontWeight != that.fontWeight) return false;
        if (!Intrinsics.areEqual(this.name, that.name)) return false;
        return true;
    }

    public final int getArgbColor() { return this.argbColor; }
    public final Bitmap getCurrentBitmap() { return this.currentBitmap; }
    public final List<String> getEmojis() { return this.emojis; }

    @Override
    public int hashCode() {
        // Hashes the same thirteen fields in the same order as equals, with multiplier 31. Only
        // homeBitmap and imageEffect may be null, so only they get a null test, which counts as 0.
        int result = this.bitmaps.hashCode();
        result = (31 * result) + Integer.hashCode(this.position);
        result = (31 * result) + this.type.hashCode();
        result = (31 * result) + this.emojis.hashCode();
        result = (31 * result) + this.path.hashCode();
        result = (31 * result) + this.color.hashCode();
        result = (31 * result) + Integer.hashCode(this.alpha);
        result = (31 * result) + (this.homeBitmap == null ? 0 : this.homeBitmap.hashCode());
        result = (31 * result) + (this.imageEffect == null ? 0 : this.imageEffect.hashCode());
        result = (31 * result) + Boolean.hashCode(this.isWidgetTop);
        result = (31 * result) + Float.hashCode(this.scaleY);
        result = (31 * result) + Integer.hashCode(this.fontWeight);
        return (31 * result) + this.name.hashCode();
    }

    public final int getFontWeight() { return this.fontWeight; }
    public final Bitmap getHomeBitmap() { return this.homeBitmap; }
    public final String getImageEffect() { return this.imageEffect; }
    public final String getName() { return this.name; }
    public final String getPath() { return this.path; }
    public final int getPosition() { return this.position; }
    public final float getScaleY() { return this.scaleY; }
    public final ContentType2 getType() { return this.type; }
    public final boolean isWidgetTop() { return this.isWidgetTop; }

    @Override
    public String toString() {
        // Bitmaps print through their own toString, and the derived currentBitmap and argbColor
        // are left out.
        return "WallpaperData(bitmaps=" + this.bitmaps + ", position=" + this.position + ", type=" + this.type + ", emojis=" + this.emojis + ", path=" + this.path + ", color=" + this.color + ", alpha=" + this.alpha + ", homeBitmap=" + this.homeBitmap + ", imageEffect=" + this.imageEffect + ", isWidgetTop=" + this.isWidgetTop + ", scaleY=" + this.scaleY + ", fontWeight=" + this.fontWeight + ", name=" + this.name + ")";
    }

    public static final class Companion {
        private Companion() {
        }
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
