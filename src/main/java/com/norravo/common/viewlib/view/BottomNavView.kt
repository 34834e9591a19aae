/*
 * Shows a row of equal-width tabs, each a custom-font text view with an icon above its title,
 * built from the `MenuItem` list assigned to `listItems`. Assigning the list rebuilds the children
 * and recolors them. A tap goes through `onItemClick` into the `selectedIndex` setter, which
 * recolors every tab and then runs the chosen item's callback. Child view `i` always belongs to
 * `listItems[i]`, and `updateSelection` relies on that pairing.
 */
package com.norravo.common.viewlib.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.norravo.common.viewlib.TextViewCustomFont
import viewlibres.Colors
import viewlibres.Dimens

class BottomNavView @JvmOverloads constructor(
        context: Context, attributeSet: AttributeSet?, defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : LinearLayout(
        context,
        attributeSet,
        defStyleAttr,
        defStyleRes
) {

    /**
     * The callback receives the item itself and its index in `listItems`.
     */
    data class MenuItem(val title: String, val drawable: Drawable, val onClick: (MenuItem, Int) -> Unit)

    // Index 0 is the unselected color, index 1 the selected one
    val colors = intArrayOf(Color.parseColor("#919191"), ResourcesCompat.getColor(resources, Colors.navItemSelected, null))
    /**
     * `drawableSize`, `textSize` and `itemPadding` are read only while views are built, so
     * changing them only takes effect on the next `listItems` assignment.
     */
    var drawableSize: Int = resources.getDimensionPixelSize(Dimens.navItemDrawableSize)
    var textSize: Float = resources.getDimension(Dimens.navItemTextSize)
    /**
     * Ordered left, top, right, bottom, as passed to `setPadding`.
     */
    var itemPadding = intArrayOf(0, resources.getDimensionPixelSize(Dimens.navItemPaddingTop), 0, 0)
    var allowClickMultiTime = false

    var listItems = listOf<MenuItem>()
        set(value) {
            field = value
            // Rebuilding highlights the current `selectedIndex` but does not run any `onClick`.
            rebuildItems()
        }

    var selectedIndex: Int = 0
        set(value) {
            field = value
            // An index outside the list is still stored, but nothing is highlighted or invoked;
            // for example, 0 on an empty list.
            if (value < listItems.size) {
                updateSelection()
                val item = listItems[value]
                item.onClick(item, value)
            }
        }

    private fun rebuildItems() {
        removeAllViews()
        listItems.forEachIndexed { i, menuItem ->
            createItemView(menuItem).setOnClickListener { onItemClick(i, this, it) }
        }
        updateSelection()
    }

    private fun onItemClick(i: Int, view: BottomNavView, textView: View) {
        // If tab 2 is already selected, tapping it again does nothing unless `allowClickMultiTime`
        // is set, in which case its callback runs again.
        if (i != view.selectedIndex || view.allowClickMultiTime) {
            view.selectedIndex = i
        }
    }

    private fun updateSelection() {
        for (i in 0 until childCount) {
            // Every child is a `TextView` added by `createItemView`, so this cast and the
            // `listItems[i]` lookup hold only while children and items stay in step.
            val textView = getChildAt(i) as TextView
            with(listItems[i]) {
                // `isSelected` switches the text color through the state list; the icon has no
                // such state, so it is tinted by hand below.
                textView.isSelected = i == selectedIndex
                if (i == selectedIndex) {
                    drawable.colorFilter =
                            PorterDuffColorFilter(this@BottomNavView.colors[1], PorterDuff.Mode.SRC_ATOP)
                } else {
                    this.drawable.colorFilter =
                            PorterDuffColorFilter(this@BottomNavView.colors[0], PorterDuff.Mode.SRC_ATOP)
                }
            }
        }
    }

    private fun createItemView(item: MenuItem): View {
        item.drawable.setBounds(0, 0, drawableSize, drawableSize)
        // The tint is set on the caller's own `Drawable` object, so the `MenuItem` drawable itself
        // changes color.
        item.drawable.colorFilter = PorterDuffColorFilter(colors[0], PorterDuff.Mode.SRC_ATOP)
        return TextViewCustomFont(context).apply {
            // `-1` is `MATCH_PARENT`, and weight 1 gives every tab an equal share of the width.
            layoutParams = LinearLayout.LayoutParams(-1, -1).apply { weight = 1.0f }
            text = item.title
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            setTextColor(
                    ColorStateList(
                            arrayOf(
                                    intArrayOf(-android.R.attr.state_selected),
                                    intArrayOf(android.R.attr.state_selected)
                            ), colors
                    )
            )
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this@BottomNavView.textSize)
            setCompoundDrawablesRelative(null, item.drawable, null, null)
            setPadding(itemPadding[0], itemPadding[1], itemPadding[2], itemPadding[3])
            // `addView` resolves to this `BottomNavView`, since the text view has none, so each
            // tab is appended in list order.
            addView(this)
        }
    }
}
