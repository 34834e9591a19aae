/*
 * Draws a centred row of maxStars star drawables of equal size and spacing, filling those whose
 * index is below the rating, and lets touches set the rating unless indicator mode is on. Sizes
 * come from built-in defaults, then dimension resources, then XML attributes, each overriding the
 * last. onMeasure, onDraw and ratingAt share one row-width formula, maxStars * starSize +
 * (maxStars - 1) * starSpacing, so the measured size, the drawn stars and hit testing line up.
 */
package com.alretra.lockscreen.customView;

import kotlin.ranges.RangesKt;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alretra.lockscreen.R;

public final class CustomRatingBar extends View {

    private  Drawable selectedDrawable;
    private  Drawable unselectedDrawable;

    private  float starSize;
    private  float starSpacing;
    private  int maxStars;
    private  float rating;

    private  boolean isIndicator;

    public CustomRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These defaults are replaced by loadDimensions and readAttributes; the call order matters
        // because readAttributes falls back to the current starSpacing and starSize.
        this.rating = 5.0f;
        this.maxStars = 5;
        this.starSpacing = 8.0f;
        this.starSize = 37.0f;
        loadDrawables();
        loadDimensions();
        readAttributes(attrs);
    }

    public final void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
    }

    private final void loadDrawables() {
        unselectedDrawable = ContextCompat.getDrawable(getContext(), 2131231632);
        selectedDrawable = ContextCompat.getDrawable(getContext(), 2131231633);
    }

    private final void loadDimensions() {
        starSize = getResources().getDimensionPixelSize(2131166545);
        starSpacing = getResources().getDimensionPixelSize(2131167022);
    }

    public final void setRating(float value) {
        // Clamped to 0..maxStars before redrawing; e.g. 7 with five stars becomes 5.
        rating = RangesKt.coerceIn(value, 0.0f, maxStars);
        invalidate();
    }

    public final float getRating() {
        return rating;
    }

    public final int getMaxStars() {
        return maxStars;
    }

    public final void setMaxStars(int maxStars) {
        // requestLayout is needed because the measured width depends on maxStars.
        this.maxStars = maxStars;
        requestLayout();
        invalidate();
    }

    private final void readAttributes(AttributeSet attrs) {
        // With no attrs, the constructor defaults and the resource dimensions stay in effect.
        if (attrs != null) {
            TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.customRatingBar);

            try {
                rating = styledAttributes.getFloat(2, 5.0f);
                maxStars = styledAttributes.getInteger(1, 5);
                starSpacing = styledAttributes.getDimension(4, starSpacing);
                starSize = styledAttributes.getDimension(3, starSize);
                isIndicator = styledAttributes.getBoolean(0, false);
            } finally {
                styledAttributes.recycle();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Despite its name this is the left edge of the centred row: width 300, five 37px stars
        // and 8px spacing give a row of 217 and a start of 41.5.
        float viewCenterX = (getWidth() - ((maxStars * starSize) + ((maxStars - 1) * starSpacing))) / 2.0f;
        int count = maxStars;
        for (int i = 0; i < count; i++) {
            float left = viewCenterX + ((starSize + starSpacing) * i);
            float top = (getHeight() - starSize) / 2.0f;
            float right = starSize + left;
            // A star is filled when its index is below rating, so 2.5 fills stars 0, 1 and 2.
            Drawable drawable = i < rating ? selectedDrawable : unselectedDrawable;
            // Either drawable may be null if its lookup found nothing; that star is then skipped.
            if (drawable != null) {
                drawable.setBounds((int) left, (int) top, (int) right, (int) (starSize + top));
                drawable.draw(canvas);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The desired size is the full row wide and one star high.
        int width = (int) ((maxStars * starSize) + ((maxStars - 1) * starSpacing));
        int height = (int) starSize;
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        // Integer.MIN_VALUE is MeasureSpec.AT_MOST, so the row shrinks to fit, e.g. 217 within 200
        // gives 200; UNSPECIFIED keeps the desired size.
        if (widthMode == Integer.MIN_VALUE) {
            width = Math.min(width, widthSize);
        } else if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        } else if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event to other handlers instead of changing the rating.
        if (isIndicator) {
            return false;
        }
        return switch (event.getAction()) {
            // Returning true on down is what makes the later move events reach this view, so
            // dragging across the stars keeps updating the rating; up and other actions get the
            // default handling.
            case MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                float newRating = ratingAt(event.getX());
                if (newRating != rating) {
                    rating = newRating;
                    invalidate();
                }
                yield true;
            }
            default -> super.onTouchEvent(event);
        };
    }

    /**
     * Scans the stars left to right from the same start position as onDraw and returns a value for
     * the first star whose bounds contain x; a touch in a gap or outside the row returns the
     * current rating, leaving it unchanged.
     */
    private float ratingAt(float x) {
        float totalWidth = (maxStars * starSize) + ((maxStars - 1) * starSpacing);
        float startX = (getWidth() - totalWidth) / 2.0f;

        for (int i = 0; i < maxStars; i++) {
            float starX = startX + (i * (starSize + starSpacing));
            float starCenter = starX + (starSize / 2.0f);

            if (x >= starX && x <= starX + starSize) {
                return i + (Math.abs(x - starCenter) <= starSize / 2.0f ? 1.0f : 0.5f);
            }
        }

        return rating;
    }

    /**
     * Turns touch input off or on; drawing is not affected.
     */
    public final void setIsIndicator(boolean isIndicator) {
        this.isIndicator = isIndicator;
    }

    public interface OnRatingChangeListener {
    }
}
