/*
 * Draws a horizontal row of page dots, with a fixed-width spacer between neighbours, and
 * highlights one of them. `setItemCount` rebuilds the row. `setSelectedPosition` then swaps
 * drawables on the dots kept in `itemViews`. That list holds only the dots, so position `i` maps
 * to `itemViews[i]`, while the layout children also include the spacers.
 */
package com.norravo.wallpaper.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import viewlibres.Dimens
import wallpaperres.Drawables

class PagerIndicatorView(context: Context, attributeSet: AttributeSet) :
        LinearLayout(context, attributeSet) {

    private val itemViews = mutableListOf<ImageView>()

    private var itemCount: Int = 0

    init {
        orientation = HORIZONTAL
    }

    fun setItemCount(value: Int) {
        // Setting the same count again keeps the existing views and their highlighted dot.
        if (value == itemCount) {
            return
        } else {
            itemCount = value
            removeAllViews()
            if (itemCount == 0) {
                return
            } else {
                itemViews.clear()
                val dimensionPixelSize = getContext().resources.getDimensionPixelSize(Dimens.indicatorDotSize)
                val dimensionPixelSize1 = getContext().resources.getDimensionPixelSize(Dimens.indicatorDotSpacing)
                // For 3 items this adds dot, spacer, dot, spacer, dot: five children, three of
                // them in `itemViews`.
                for (i in 0 until itemCount) {
                    val image = ImageView(context)
                    image.layoutParams = LayoutParams(dimensionPixelSize, dimensionPixelSize)
                    image.setImageResource(Drawables.indicatorDot)
                    addView(image)
                    itemViews.add(image)
                    // Spacer between dots, none after the last one
                    if (i < itemCount - 1) {
                        addView(View(context).apply {
                            // The spacer takes width from the spacing dimension and a height of 1
                            // pixel.
                            layoutParams = LayoutParams(dimensionPixelSize1, 1)
                        })
                    }
                }
                return
            }
        }
    }

    /**
     * A position outside `0 until itemCount` leaves every dot unselected.
     */
    fun setSelectedPosition(position: Int) {
        for (i in itemViews.indices) {
            if (position == i) {
                itemViews[i].setImageResource(Drawables.indicatorDotSelected)
            } else {
                itemViews[i].setImageResource(Drawables.indicatorDot)
            }
        }
    }
}
