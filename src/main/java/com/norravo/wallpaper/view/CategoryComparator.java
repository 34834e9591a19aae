/*
 * Orders WallpaperCategory objects ascending by getOrder; Kotlin's compareValues places a null
 * order before any value.
 */
package com.norravo.wallpaper.view;

import java.util.Comparator;

import app.wallpaper.model.WallpaperCategory;

import kotlin.comparisons.ComparisonsKt;

public final class CategoryComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((WallpaperCategory) obj).getOrder(), ((WallpaperCategory) obj2).getOrder());
    }
}
