/*
 * An image view that clips its content to a rounded rectangle filling the whole view. The corner
 * radius is read from the roundedImageView styleable or set through setRadius. The clip path is
 * created once in construction and refilled on every draw.
 */
package com.alretra.lockscreen.common;

import com.alretra.lockscreen.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundedImageView extends AppCompatImageView {

    private float radius = 18.0f;
    private Path clipPath;
    private RectF bounds;

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.roundedImageView, 0, 0);
            // With no attribute value, or with no attrs at all, the radius stays at 18 pixels.
            if (array.hasValue(0))
                radius = array.getFloat(0, 18.0f);
            else
                radius = 18.0f;
            array.recycle();
        } else {
            radius = 18.0f;
        }

        clipPath = new Path();
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        bounds = new RectF(0, 0, getWidth(), getHeight());
        // Rebuild the clip each frame so size and radius changes take effect
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // Clipping has to come before super.onDraw so the image pixels land inside the rounded
        // shape.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        this.invalidate();
    }
}
