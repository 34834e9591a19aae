package com.norravo.wallpaper.dialog.base;

import android.content.Context;

/** BaseBlurView with the redraw step under the name the date picker uses: invalidateBlur. */
public abstract class WallpaperBitmapFactory extends BaseBlurView {
    public WallpaperBitmapFactory(Context context) {
        super(context);
    }

    public void invalidateBlur() {
        super.onRefresh();
    }

    @Override
    public void onRefresh() {
        invalidateBlur();
    }
}
