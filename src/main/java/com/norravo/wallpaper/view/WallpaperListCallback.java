package com.norravo.wallpaper.view;

import androidx.annotation.NonNull;

import model.WallpaperItem2;

/**
 * Receives category, shortcut and wallpaper taps from the wallpaper list.
 */
public interface WallpaperListCallback {

    void onCategorySelected2(@NonNull String category);

    void onImageSelected();

    void onColorsSelected();

    void onEmojiSelected();

    void onWallpaperSelected(@NonNull WallpaperItem2 item, int position);

}
