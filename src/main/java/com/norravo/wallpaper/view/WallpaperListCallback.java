/*
 * Receives the wallpaper list's events: a group tap by category name, the three special category
 * picks, and a chosen wallpaper with its position.
 */
package com.norravo.wallpaper.view;

import androidx.annotation.NonNull;

import app.wallpaper.model.WallpaperItem;

public interface WallpaperListCallback {

    void onCategorySelected2(@NonNull String category);

    void onImageSelected();

    void onColorsSelected();

    void onEmojiSelected();

    void onWallpaperSelected(WallpaperItem item, int position);

}
