/*
 * Draws an image view as a circle with an optional outline ring. On each draw it clips the canvas
 * to an oval that fills the view, lets the image view draw its drawable inside that clip, and then
 * lifts the clip to stroke the ring. The border setters only store a value and call invalidate, so
 * the ring changes on the next draw.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.appcompat.widget.AppCompatImageView;

/** A round colour swatch: its drawable clipped to a circle, with a ring of the given width. */
public final class SwatchView extends AppCompatImageView {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private int borderWidth;

    public SwatchView(Context context) {
        super(context);
        // Stroke style makes drawOval draw only an outline rather than a filled disc that would
        // cover the drawable.
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bounds are rebuilt from the current size on every draw, so a resize needs no extra
        // handling and the inset applied below does not build up across draws.
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addOval(bounds, Path.Direction.CW);
        // The clip sits between save and restoreToCount, so it limits only the drawable and the
        // ring is drawn unclipped.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        // A width of zero or less draws no ring at all.
        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so insetting by half the width keeps the whole ring
            // inside the view. For example, width 8 insets the oval by 4 px, so the ring covers
            // the outer 8 px.
            float inset = borderWidth / 2f;
            bounds.inset(inset, inset);
            canvas.drawOval(bounds, borderPaint);
        }
    }
}
