/*
 * Groups a list of WallpaperItem objects under a category key, together with a display name, a
 * sort order, an optional thumbnail Bitmap, a timestamp and a version. Identity rests on the
 * category string alone: equals and hashCode ignore every other field. The item list is the only
 * field that can change after construction, through setWallpaperItems, and swapping it leaves
 * equality and the hash unchanged.
 */
package app.wallpaper.model;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;

import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WallpaperCategory {
    public static final Companion Companion = new Companion(null);
    private List<WallpaperItem> wallpaperItems;
    private final String category;
    private final String name;
    private final int sortOrder;
    private final Bitmap thumbnail;
    private final long timestamp;
    private final int version;

    public WallpaperCategory() {
        // Mask 127 sets bits 0 to 6, one bit per parameter, so all seven take their defaults: an
        // empty list, an empty category and name, zero numbers and no thumbnail.
        this(null, null, null, 0, null, 0L, 0, 127, null);
    }

    public WallpaperCategory(List<WallpaperItem> wallpaperItems, String category, String name, int sortOrder, Bitmap thumbnail, long timestamp, int version) {
        Intrinsics.checkNotNullParameter(wallpaperItems, "wallpaperItems");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(name, "name");
        this.wallpaperItems = wallpaperItems;
        this.category = category;
        this.name = name;
        this.sortOrder = sortOrder;
        this.thumbnail = thumbnail;
        this.timestamp = timestamp;
        this.version = version;
    }

    public WallpaperCategory(List wallpaperItems, String category, String name, int sortOrder, Bitmap thumbnail, long timestamp, int version, int mask, DefaultConstructorMarker marker) {
        // Each set bit of mask picks the default for the parameter in that position. A clear bit
        // passes the argument on, and the full constructor then rejects a null list, category or
        // name.
        this((mask & 1) != 0 ? CollectionsKt.emptyList() : wallpaperItems, (mask & 2) != 0 ? "" : category, (mask & 4) == 0 ? name : "", (mask & 8) != 0 ? 0 : sortOrder, (mask & 16) != 0 ? null : thumbnail, (mask & 32) != 0 ? 0L : timestamp, (mask & 64) == 0 ? version : 0);
    }

    public final String getCategory() { return this.category; }
    public final long getTimestamp() { return this.timestamp; }
    public final int getVersion() { return this.version; }
    public final Bitmap getThumbnail() { return this.thumbnail; }
    public final String getName() { return this.name; }
    public final int getOrder() { return this.sortOrder; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires exactly this class, then compares only category, so two instances with the same
        // key but different items, names or versions are equal.
        if (o == null || !Intrinsics.areEqual(WallpaperCategory.class, o.getClass())) return false;
        WallpaperCategory that = (WallpaperCategory) o;
        return Intrinsics.areEqual(this.category, that.category);
    }

    public final List<WallpaperItem> getWallpaperItems() { return this.wallpaperItems; }

    public final void setWallpaperItems(List<WallpaperItem> wallpaperItems) {
        Intrinsics.checkNotNullParameter(wallpaperItems, "<set-?>");
        this.wallpaperItems = wallpaperItems;
    }

    @Override
    public int hashCode() {
        // Objects.hash wraps category in an array and returns 31 + category.hashCode(), which
        // stays consistent with equals comparing category alone.
        return Objects.hash(this.category);
    }

    public static final class Companion {
        private Companion() {
        }
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
