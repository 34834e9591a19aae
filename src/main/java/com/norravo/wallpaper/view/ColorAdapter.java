/*
 * Supplies circular color swatches to an AdapterView, one for each color string in
 * WallpaperImageLoader's color list. Each swatch is a filled oval in the color, surrounded by a
 * lighter ring of the same hue.
 */
package com.norravo.wallpaper.view;

import app.wallpaper.model.WallpaperImageLoader;
import app.wallpaper.util.DimenIds;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.graphics.ColorUtils;

public final class ColorAdapter extends BaseAdapter {
    private final Context context;

    public ColorAdapter(Context context) {
        this.context = context;
    }

    private final int fullTint(int color) {
        // Compositing an alpha-255 color over white (-1) returns the color fully opaque and drops
        // any alpha the string carried.
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(color, 255), -1);
    }

    private final int softTint(int color) {
        // At alpha 215 about 16% of the white shows through, so pure red becomes roughly (255, 40,
        // 40).
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(color, 215), -1);
    }

    @Override
    public int getCount() {
        return WallpaperImageLoader.Companion.getColors().size();
    }

    @Override
    public Object getItem(int position) {
        return WallpaperImageLoader.Companion.getColors().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The recycled view is reused only when it is an ImageView; otherwise a new one is made.
        ImageView imageView = view instanceof ImageView ? (ImageView) view : null;
        if (imageView == null) {
            imageView = new ImageView(context);
        }
        int colorSize = context.getResources().getDimensionPixelSize(DimenIds.color_item_size);
        // Color.parseColor throws IllegalArgumentException if an entry is not a valid color
        // string.
        int color = Color.parseColor(WallpaperImageLoader.Companion.getColors().get(position));
        int strokeBorder = context.getResources().getDimensionPixelSize(DimenIds.color_item_stroke);

        imageView.setLayoutParams(new LinearLayout.LayoutParams(colorSize, colorSize));
        GradientDrawable circleDrawable = new GradientDrawable();
        circleDrawable.setShape(GradientDrawable.OVAL);
        circleDrawable.setColor(fullTint(color));
        circleDrawable.setStroke(strokeBorder, softTint(color));

        imageView.setBackground(circleDrawable);
        return imageView;
    }
}
