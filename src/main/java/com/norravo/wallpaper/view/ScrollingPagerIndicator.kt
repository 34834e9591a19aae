/*
 * Draws page dots for a ViewPager2, showing at most four at once and sliding that window as pages
 * move. dragOffset, the fractional page position, drives all drawing. onPageScrolled sets it
 * directly, and onPageSelected animates it to the chosen page over 300 ms. Each dot's radius and
 * color blend toward the selected look as dragOffset approaches its page. attachToPager must be
 * called to register the callback and read the item count. Sizes and colors come from styled
 * attributes or their setters.
 */
package com.norravo.wallpaper.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.viewpager2.widget.ViewPager2
import util.StyleableIds
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class ScrollingPagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    var currentPosition = 0
        private set
    private var animator: ValueAnimator? = null
    /**
     * This is a fractional page index kept within 0..itemCount−1. For example, 2.5 sits halfway
     * between pages 2 and 3.
     */
    private var dragOffset = 0f // scroll offset for dragging
    var itemCount = 0
        set(value) {
            if (field != value) {
                field = value
                // When the count shrinks past the current page, selection moves to the last page,
                // or to 0 when empty. For example, current 5 with a new count of 3 becomes 2.
                if (currentPosition >= value) {
                    currentPosition = max(0, value - 1)
                    dragOffset = currentPosition.toFloat()
                }
                requestLayout()
                invalidate()
            }
        }

    /**
     * Sizes are in pixels, and styled values come from getDimension. Size and spacing changes
     * request layout because onMeasure uses them, while color changes only invalidate.
     */
    var dotSize = 14f
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    var dotSpacing = 16f
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    var dotColor = 0x80FFFFFF.toInt() // 50% transparent white
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    var selectedDotColor = 0xFFFFFFFF.toInt()
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            animateToPosition(position)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Adding the offset to the position gives a continuous value, so page 1 at offset 0.25
            // becomes 1.25.
            dragOffset = (position + positionOffset).coerceIn(0f, max(0, itemCount - 1).toFloat())
            invalidate()
        }
    }

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            StyleableIds.ScrollingPagerIndicator,
            0, 0
        ).apply {
            // Values pass through the property setters, and absent attributes keep the defaults.
            // The finally block recycles the TypedArray even if a read throws.
            try {
                dotSize = getDimension(
                    StyleableIds.ScrollingPagerIndicator_dotSize,
                    dotSize
                )
                dotSpacing = getDimension(
                    StyleableIds.ScrollingPagerIndicator_dotSpacing,
                    dotSpacing
                )
                dotColor = getColor(
                    StyleableIds.ScrollingPagerIndicator_dotColor,
                    dotColor
                )
                selectedDotColor = getColor(
                    StyleableIds.ScrollingPagerIndicator_selectedDotColor,
                    selectedDotColor
                )
            } finally {
                recycle()
            }
        }
    }

    private var startPosition = -1

    fun attachToPager(viewPager: ViewPager2, position: Int) {
        startPosition = position

        // Unregister previous callback if exists
        try {   viewPager.unregisterOnPageChangeCallback(pageChangeListener) } catch (e: Exception) {}

        // Register new callback
        viewPager.registerOnPageChangeCallback(pageChangeListener)

        itemCount = viewPager.adapter?.itemCount ?: 0
        // With no adapter or an empty one, the callback stays registered while the count is 0, and
        // drawing is skipped.
        if (itemCount == 0) return

        currentPosition = position.coerceIn(0, itemCount - 1)
        // The offset snaps to the clamped page without animating, and the pager moves there
        // without smooth scrolling.
        dragOffset = currentPosition.toFloat()
        viewPager.setCurrentItem(currentPosition, false)

        requestLayout()
        invalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
        animator = null
    }

    /**
     * Any running animation is cancelled, and the new one starts from the current dragOffset,
     * which may be mid-drag. currentPosition is updated immediately, not when the animation ends.
     */
    private fun animateToPosition(position: Int) {
        if (itemCount == 0) return

        val boundedPosition = position.coerceIn(0, itemCount - 1)
        animator?.cancel()
        animator = ValueAnimator.ofFloat(dragOffset, boundedPosition.toFloat()).apply {
            duration = 300
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                dragOffset = it.animatedValue as Float
                invalidate()
            }
            start()
        }

        currentPosition = boundedPosition
    }

    /**
     * Each channel is interpolated linearly, where 0 gives color1 and 1 gives color2. For example,
     * alphas 0x80 and 0xFF at 0.5 give 191.5, truncated to 191.
     */
    private fun blendColors(color1: Int, color2: Int, ratio: Float): Int {
        val inverseRatio = 1f - ratio
        val r = (Color.red(color1) * inverseRatio + Color.red(color2) * ratio).toInt()
        val g = (Color.green(color1) * inverseRatio + Color.green(color2) * ratio).toInt()
        val b = (Color.blue(color1) * inverseRatio + Color.blue(color2) * ratio).toInt()
        val a = (Color.alpha(color1) * inverseRatio + Color.alpha(color2) * ratio).toInt()
        return Color.argb(a, r, g, b)
    }

    /**
     * Dots within one page of dragOffset grow up to 1.4×. For example, dragOffset 2.25 at position
     * 2 has distance 0.25, giving 1 + 0.75 × 0.4 = 1.3.
     */
    private fun getDotScale(position: Int): Float {
        val distance = abs(position - dragOffset)
        return if (distance < 1f) 1f + (1f - distance) * 0.4f else 1f
    }

    /**
     * Slots are laid out from a centered start point and shifted left by the fractional scroll
     * times the pitch. For example, width 200, dotSize 14 and spacing 16 give 56 + 48 = 104, a
     * start of 48 and a pitch of 30.
     */
    private fun getDotX(index: Int, scrollOffset: Float): Float {
        // Dots are centred over the visible count, at most four.
        val visibleDots = min(itemCount, 4)
        val totalDotSpace = dotSize * visibleDots + dotSpacing * (visibleDots - 1)
        val startX = (width - totalDotSpace) / 2
        val moveAmount = scrollOffset % 1f
        return startX + index * (dotSize + dotSpacing) - moveAmount * (dotSize + dotSpacing)
    }

    /**
     * The window's first page trails dragOffset by 1.5 and is clamped to 0..itemCount−4. For
     * example, 10 pages at dragOffset 5 give 3.5.
     */
    private fun getScrollOffset(): Float =
        if (itemCount <= 4) 0f else (dragOffset - 1.5f).coerceIn(0f, (itemCount - 4).toFloat())

    private fun drawDot(canvas: Canvas, x: Float, y: Float, scale: Float, position: Int) {
        val distance = abs(position - dragOffset)
        val color = if (distance < 1f) {
            val ratio = 1f - distance.coerceIn(0f, 1f)
            blendColors(dotColor, selectedDotColor, ratio)
        } else {
            dotColor
        }
        paint.color = color
        paint.alpha = Color.alpha(color)
        // x is the dot's left edge, so the circle is centered half a dotSize to its right.
        canvas.drawCircle(x + dotSize / 2, y, (dotSize / 2) * scale, paint)
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (itemCount == 0) return

        val centerY = height / 2f
        val visibleDots = min(itemCount, 4)
        val scrollOffset = getScrollOffset()

        // A fractional offset needs one extra dot to fill the slot sliding in. At 3.5, slots 0..4
        // show pages 3..7, shifted left by 15 px.
        val extraDot = if (scrollOffset % 1f > 0f) 1 else 0
        (0 until visibleDots + extraDot).forEach { i ->
            val dotIndex = (scrollOffset.toInt() + i)
            // Clamping keeps an index past the last page on the last page.
            val position = dotIndex.coerceIn(0, itemCount - 1)
            val x = getDotX(i, scrollOffset)
            val scale = getDotScale(position)
            drawDot(canvas, x, centerY, scale, position)
        }
    }



    /**
     * The desired width fits the visible dots and the height is one dot, and resolveSize then
     * applies the parent's constraints.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val visibleDots = min(itemCount, 4)
        val desiredWidth = (visibleDots * dotSize + (visibleDots - 1) * dotSpacing).toInt()
        val desiredHeight = dotSize.toInt()

        setMeasuredDimension(
            resolveSize(desiredWidth, widthMeasureSpec),
            resolveSize(desiredHeight, heightMeasureSpec)
        )
    }
}
