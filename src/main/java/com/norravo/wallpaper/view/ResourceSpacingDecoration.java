/*
 * Adds horizontal spacing, read from a dimension resource, on both sides of every RecyclerView
 * item; top and bottom stay at zero.
 */
package com.norravo.wallpaper.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ResourceSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public ResourceSpacingDecoration(Context context, int dimenId) {
        // getDimension returns pixels as a float and the cast truncates, so 8.75 px becomes 8.
        this.spacing = (int) context.getResources().getDimension(dimenId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
