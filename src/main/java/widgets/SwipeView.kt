package widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import app.lockscreen.util.LockScreenPrefs
import kotlin.math.abs

/**
 * The notification-centre strip at the top edge (ServiceControl adds it as its own window):
 * dragging down from it pulls the lock view down with the finger, and the release decides.
 * Down past a quarter of the screen shows the lock view, a drag back up hides it, anything shorter
 * cancels.
 */
@SuppressLint("ViewConstructor")
class SwipeView(context: Context) : View(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downY = 0f
    private var dragging = false

    private var onSwipeDown: (() -> Unit)? = null
    private var onSwipeUp: (() -> Unit)? = null
    private var onCancel: (() -> Unit)? = null
    private var onCancelTouch: (() -> Unit)? = null
    private var onMoveVertical: ((Float) -> Unit)? = null

    init {
        refreshColor()
    }

    fun setOnSwipeDownCallback(callback: () -> Unit) { onSwipeDown = callback }

    fun setOnSwipeUpCallback(callback: () -> Unit) { onSwipeUp = callback }

    fun setOnCancelCallback(callback: () -> Unit) { onCancel = callback }

    fun setOnCancelTouchCallback(callback: () -> Unit) { onCancelTouch = callback }

    fun setOnMoveVerticalCallback(callback: (Float) -> Unit) { onMoveVertical = callback }

    /** Takes the strip colour from the settings (PositionActivity). */
    fun refreshColor() {
        setColor(LockScreenPrefs.getNotificationSize(context)[2])
    }

    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The strip shows in the upper half of the window; the lower half is extra touch area.
        rect.set(0f, 0f, width.toFloat(), height / 2f)
        canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, paint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && event.rawY - downY > touchSlop) dragging = true
                if (dragging) onMoveVertical?.invoke(event.rawY)
            }
            MotionEvent.ACTION_UP -> {
                val dy = event.rawY - downY
                val threshold = LockScreenPrefs.getMaxScreenDimension(context) / 4f
                when {
                    !dragging -> {}
                    dy >= threshold -> onSwipeDown?.invoke()
                    dy < 0 && abs(dy) > touchSlop -> onSwipeUp?.invoke()
                    else -> onCancel?.invoke()
                }
                dragging = false
            }
            MotionEvent.ACTION_CANCEL -> {
                if (dragging) onCancelTouch?.invoke()
                dragging = false
            }
        }
        return true
    }
}
