/*
 * Draws a horizontal row of page dots for a ViewPager2, with the selected dot widened, heightened
 * and coloured active. attachToPager registers a page callback that stores the scroll position and
 * offset and redraws, plus an adapter observer that recounts items and resizes the view;
 * detachFromPager removes both. While scrolling, the current dot shrinks toward a plain inactive
 * circle as the next dot grows, with sizes and colours interpolated by the offset.
 */
package com.lanrivio.base.startpage.startpage.dotsindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ads.common.dpToPx
import kotlin.math.abs

class SimpleDotsIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var viewPager: ViewPager2? = null
    private var itemCount = 0
    /**
     * The position reported by onPageScrolled, that is, the page the scroll starts from;
     * pageOffset is the fraction scrolled toward the next page.
     */
    private var currentPage = 0
    private var pageOffset = 0f

    /**
     * Dot diameter in pixels, used as the base width and height of every dot.
     */
    private var dotSize = dpToPx(10, context)
    private var dotSpacing = dpToPx(8, context)
    /**
     * Width and height multipliers applied in full to a fully selected dot; 1 means no change.
     */
    private var selectedStretch = 2.5f
    private var selectedScale = 1f
    private var inactiveColor = Color.GRAY
    private var activeColor = Color.BLACK
    /**
     * Only Gravity.CENTER changes drawing; any other value starts the dots at x = 0.
     */
    private var gravity = Gravity.START

    private val paint = Paint().apply { isAntiAlias = true }

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            currentPage = position
            pageOffset = positionOffset
            invalidate()
        }
    }

    /**
     * Only onChanged is overridden, so only whole-data-set notifications update the count and
     * size.
     */
    private val adapterObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            itemCount = viewPager?.adapter?.itemCount ?: 0
            updateLayoutSize()
            invalidate()
        }
    }

    /**
     * Needs layoutParams to be set, since the cast fails on null. Example: dotSize 10, stretch
     * 2.5, spacing 8, scale 1 and 3 items give width (25 + 8) * 3 = 99 and height 14.
     */
    private fun updateLayoutSize() {
        val params = layoutParams as ViewGroup.LayoutParams

        params.height = (dotSize * selectedScale + 4).toInt()
        params.width = ((dotSize * selectedStretch + dotSpacing) * itemCount).toInt()
        layoutParams = params
    }

    fun configure(
        dotSize: Int, spacing: Int, inactiveColor: Int, activeColor: Int,
        selectedStretch: Float = 1f, selectedScale: Float = 1f,
        gravity: Int = Gravity.START
    ) {
        this.dotSize = dotSize
        this.dotSpacing = spacing
        this.selectedStretch = selectedStretch
        this.selectedScale = selectedScale
        this.inactiveColor = inactiveColor
        this.activeColor = activeColor
        this.gravity = gravity
        updateLayoutSize()
        invalidate()
    }

    /**
     * The names the start page passes: the selected dot is stretched by scaleNormal and scaled by
     * scaleSelected.
     */
    fun configure(
        itemWidth: Int, itemSpacing: Int, normalColor: Int, selectedColor: Int,
        scaleNormal: Float = 1f, scaleSelected: Float = 1f
    ) = configure(
        dotSize = itemWidth, spacing = itemSpacing, inactiveColor = normalColor, activeColor = selectedColor,
        selectedStretch = scaleNormal, selectedScale = scaleSelected
    )

    /**
     * Interpolates each channel linearly: ratio 0 gives color1 and 1 gives color2, so red 136
     * blended toward 0 at 0.5 gives 68.
     */
    private fun blendColor(color1: Int, color2: Int, ratio: Float): Int {
        val a = (Color.alpha(color1) + ((Color.alpha(color2) - Color.alpha(color1)) * ratio)).toInt()
        val r = (Color.red(color1) + ((Color.red(color2) - Color.red(color1)) * ratio)).toInt()
        val g = (Color.green(color1) + ((Color.green(color2) - Color.green(color1)) * ratio)).toInt()
        val b = (Color.blue(color1) + ((Color.blue(color2) - Color.blue(color1)) * ratio)).toInt()
        return Color.argb(a, r, g, b)
    }

    /**
     * The adapter must be set before attaching, or no observer is registered and the count stays
     * 0.
     */
    fun attachToPager(viewPager: ViewPager2) {
        this.viewPager = viewPager
        viewPager.registerOnPageChangeCallback(pageChangeListener)
        viewPager.adapter?.registerAdapterDataObserver(adapterObserver)
        itemCount = viewPager.adapter?.itemCount ?: 0
        updateLayoutSize()
        invalidate()
    }

    fun detachFromPager() {
        viewPager?.unregisterOnPageChangeCallback(pageChangeListener)
        viewPager?.adapter?.unregisterAdapterDataObserver(adapterObserver)
        viewPager = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerY = height / 2f
        var startX = 0f

        if (gravity == Gravity.CENTER) {
            // Width with one fully stretched dot: 3 dots of 10 with spacing 8 and stretch 2.5 give
            // 2 * 18 + 25 = 61.
            val totalWidth = (itemCount - 1) * (dotSize + dotSpacing) + dotSize * selectedStretch
            startX = (width - totalWidth) / 2f
        }

        val baseHeight = dotSize
        // Extra width and height a dot gains when fully selected, for example 10 * (2.5 - 1) = 15.
        val stretchAmount = dotSize * (selectedStretch - 1)
        val scaleAmount = dotSize * (selectedScale - 1)

        repeat(itemCount) { position ->
            val isActive = position == currentPage
            // Dot the pager is scrolling towards; a zero offset gives NaN, which converts to 0
            val isTransitioning = position == currentPage + (pageOffset / pageOffset).toInt()

            when {
                isActive -> {
                    // At offset 0.3 the current dot keeps 70% of its extra size, 10 + 15 * 0.7 =
                    // 20.5 wide, with colour 70% of the way to active; the next dot gets the other
                    // 30%.
                    val scaleRatio = 1f - pageOffset
                    val dotWidth = baseHeight + (stretchAmount * scaleRatio)
                    val dotHeight = baseHeight + (scaleAmount * scaleRatio)
                    val top = centerY - (dotHeight / 2)
                    val bottom = centerY + (dotHeight / 2)

                    paint.color = blendColor(inactiveColor, activeColor, scaleRatio)

                    // Equal multipliers keep width equal to height, so an oval is drawn; otherwise
                    // a rounded rectangle with radius half the height gives a pill.
                    if (selectedStretch == selectedScale) {
                        canvas.drawOval(startX, top, startX + dotWidth, bottom, paint)
                    } else {
                        canvas.drawRoundRect(
                            startX, top, startX + dotWidth, bottom, dotHeight / 2, dotHeight / 2, paint
                        )
                    }
                    // Each dot advances by its own width, so later dots shift as the enlarged dots
                    // change size.
                    startX += dotWidth + dotSpacing
                }
                isTransitioning -> {
                    val scaleRatio = abs(pageOffset)
                    val dotWidth = baseHeight + (stretchAmount * scaleRatio)
                    val dotHeight = baseHeight + (scaleAmount * scaleRatio)
                    val top = centerY - (dotHeight / 2)
                    val bottom = centerY + (dotHeight / 2)

                    paint.color = blendColor(inactiveColor, activeColor, scaleRatio)

                    if (selectedStretch == selectedScale) {
                        canvas.drawOval(startX, top, startX + dotWidth, bottom, paint)
                    } else {
                        canvas.drawRoundRect(
                            startX, top, startX + dotWidth, bottom, dotHeight / 2, dotHeight / 2, paint
                        )
                    }
                    startX += dotWidth + dotSpacing
                }
                else -> {
                    // Dots that are neither current nor next are plain inactive circles of
                    // dotSize.
                    paint.color = inactiveColor
                    canvas.drawOval(
                        startX, centerY - (baseHeight / 2f), startX + baseHeight, centerY + (baseHeight / 2f), paint
                    )
                    startX += baseHeight + dotSpacing
                }
            }
        }
    }
}
