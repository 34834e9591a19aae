/*
 * Draws a frozen, blurred copy of another view behind this layout's children. capture snapshots
 * the source view once, passes it to NativeBlur with blurRadius and keeps it in blurBitmap; later
 * captures do nothing until clear recycles the bitmap and resets the blurred flag. On each draw,
 * dispatchDraw works out where this layout sits relative to the source on screen and copies the
 * matching region of the bitmap into a rounded-corner clip, tinted through bitmapPaint. It can
 * also stroke a rotated sweep-gradient border before the children draw. Corner radii, tint, blur
 * radius and the border come from XML attributes read in the constructor.
 */
package com.norravo.wallpaper.common.blur;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;

import color.ColorMath;

import app.wallpaper.util.AppColors;
import app.wallpaper.util.AppUtil;
import res.BlurAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.launcherios.blur.NativeBlur;

import snapshot.ViewSnapshots;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class OneShotBlurConstraintLayout extends ConstraintLayout {
    private int blurRadius;
    private final DisplayMetrics displayMetrics;
    private final Rect srcRect;
    /**
     * Set by capture and reset only by clear; while it is true, capture records the new source
     * view but keeps the old bitmap.
     */
    private boolean blurred;
    private final Rect dstRect;
    private final Path clipPath;
    private final Paint bitmapPaint;
    private View sourceView;
    /**
     * Eight values in the order Path.addRoundRect expects: the x and then the y radius for
     * top-left, top-right, bottom-right and bottom-left.
     */
    private final float[] cornerRadii;
    private Bitmap blurBitmap;
    /**
     * Scratch buffer for getLocationOnScreen, filled first with this view's position and then with
     * the source view's position in dispatchDraw.
     */
    private final int[] location;
    private final Paint borderPaint;
    /**
     * Color and position pairs for the border's sweep gradient; the positions rise from 0.08 to
     * 1.0.
     */
    private final List<Pair<Integer, Float>> gradientStops;
    private final float gradientRotation;
    private boolean borderEnabled;

    public OneShotBlurConstraintLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public final void setBlurColor(int color) {
        // SRC_ATOP paints the color over the bitmap's pixels but keeps the bitmap's alpha, so a
        // half-transparent color tints the blur halfway and transparent areas stay transparent.
        this.bitmapPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
    }

    public final void capture(View sourceView) {
        // Stored before the early return, so dispatchDraw measures against this view even when no
        // new bitmap is taken.
        this.sourceView = sourceView;
        // A view that is not laid out yet, with a width or height of 0, is skipped; since blurred
        // stays false, a later call can still capture it.
        if (sourceView.getWidth() <= 0 || sourceView.getHeight() <= 0 || this.blurred) {
            return;
        }
        Bitmap bitmapCapture = ViewSnapshots.capture(sourceView, true);
        NativeBlur.b(bitmapCapture, this.blurRadius, bitmapCapture.getHeight());
        // setBlurBitmap requests a redraw so that dispatchDraw shows the new bitmap.
        setBlurBitmap(bitmapCapture);
        this.blurred = true;
    }

    /** capture under the name the dialogs use. */
    public final void blurFrom(View sourceView) {
        capture(sourceView);
    }

    /** clear under the name the dialogs use. */
    public final void clearBlur() {
        clear();
    }

    public final void clear() {
        this.blurred = false;
        Bitmap bitmap = this.blurBitmap;
        if (bitmap != null) {
            // The bitmap is recycled before the field is dropped; dispatchDraw checks isRecycled,
            // so a recycled bitmap is never drawn.
            bitmap.recycle();
        }
        setBlurBitmap(null);
        this.sourceView = null;
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        final int width = getWidth();
        final int height = getHeight();
        Bitmap bitmap = this.blurBitmap;
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                // The finally block restores this save, so the clip set below never reaches the
                // children that super.dispatchDraw draws afterward; each early return also
                // restores it.
                int iSave = canvas.save();
                try {
                    getLocationOnScreen(this.location);
                    int left = this.location[0];
                    int top = this.location[1];
                    int right = left + width;
                    int bottom = top + height;
                    // left and top were read before this point because the same location array now
                    // receives the source's position; with no source, positions count from the
                    // screen origin.
                    View view = this.sourceView;
                    if (view != null) {
                        view.getLocationOnScreen(this.location);
                    } else {
                        this.location[0] = 0;
                        this.location[1] = 0;
                    }
                    int sourceLeft = this.location[0];
                    int sourceTop = this.location[1];
                    // Map this view's bounds into the blurred bitmap, scaled by 1/8.
                    this.srcRect.set((int) ((left - sourceLeft) * 0.125f), (int) ((top - sourceTop) * 0.125f), (int) ((right - sourceLeft) * 0.125f), (int) ((bottom - sourceTop) * 0.125f));
                    // Each edge truncates on its own, so a view only 6 px wide at the source's
                    // left edge maps to 0..0 and gives an empty rect; in that case only the
                    // children are drawn.
                    if (this.srcRect.isEmpty()) {
                        super.dispatchDraw(canvas);
                        return;
                    }
                    this.dstRect.set(0, 0, width, height);
                    // With a zero width or height this returns without drawing even the children.
                    if (this.dstRect.isEmpty()) {
                        return;
                    }
                    this.clipPath.reset();
                    this.clipPath.addRoundRect(0.0f, 0.0f, width, height, this.cornerRadii, Path.Direction.CW);
                    List<Pair<Integer, Float>> list = this.gradientStops;
                    // Splits gradientStops into the parallel color and position arrays that
                    // SweepGradient takes; both come from the same list, so their lengths match.
                    Collection<Integer> colorList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
                    for (Pair<Integer, Float> stop : list) {
                        colorList.add(stop.getFirst().intValue());
                    }
                    int[] colors = CollectionsKt.toIntArray(colorList);
                    List<Pair<Integer, Float>> list2 = this.gradientStops;
                    Collection<Float> positionList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list2, 10));
                    for (Pair<Integer, Float> stop : list2) {
                        positionList.add(stop.getSecond().floatValue());
                    }
                    float[] positions = CollectionsKt.toFloatArray(positionList);
                    // Centered using integer halves, so a view 401 px wide centers at x 200.
                    Shader sweepGradient = new SweepGradient(width / 2, height / 2, colors, positions);
                    Matrix matrix = new Matrix();
                    // A 90-degree rotation about the center moves the sweep's start from the right
                    // side of the view to the bottom.
                    matrix.postRotate(this.gradientRotation, width / 2, height / 2);
                    sweepGradient.setLocalMatrix(matrix);
                    this.borderPaint.setShader(sweepGradient);
                    // The clip keeps both the bitmap and the border inside the rounded shape that
                    // cornerRadii describes.
                    canvas.clipPath(this.clipPath);
                    Bitmap bitmap2 = this.blurBitmap;
                    // srcRect picks the region of the bitmap and dstRect stretches it across the
                    // whole view, with bitmapPaint's tint applied.
                    canvas.drawBitmap(bitmap2, this.srcRect, this.dstRect, this.bitmapPaint);
                    if (this.borderEnabled) {
                        RectF rectF = new RectF(this.dstRect);
                        // The border uses fixed 36 dp corners, not cornerRadii.
                        float cornerX = AppUtil.INSTANCE.dpToPx(36, getContext());
                        float cornerY = AppUtil.INSTANCE.dpToPx(36, getContext());
                        canvas.drawRoundRect(rectF, cornerX, cornerY, this.borderPaint);
                    }
                } finally {
                    canvas.restoreToCount(iSave);
                }
            }
        }
        // Children draw last, on top of the blur; they also draw here when there is no bitmap or
        // it has been recycled.
        super.dispatchDraw(canvas);
    }

    public final Bitmap getBlurBitmap() {
        return this.blurBitmap;
    }

    /**
     * postInvalidate queues the redraw on the view's handler, so this can be called from a thread
     * other than the UI thread.
     */
    public final void setBlurBitmap(Bitmap bitmap) {
        this.blurBitmap = bitmap;
        postInvalidate();
    }

    public OneShotBlurConstraintLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, 0);
    }

    /**
     * Paints, rects and defaults are set before the attributes are read, because setBlurColor
     * writes into bitmapPaint.
     */
    public OneShotBlurConstraintLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        this.srcRect = new Rect();
        this.dstRect = new Rect();
        this.clipPath = new Path();
        // 1 is Paint.ANTI_ALIAS_FLAG.
        this.bitmapPaint = new Paint(1);
        this.cornerRadii = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
        this.blurRadius = 10;
        this.location = new int[2];
        this.gradientRotation = 90.0f;
        // Stops are built from -1, opaque white, passed to withAlpha with 10, 255, 0, 255 and 0 at
        // positions 0.08, 0.42, 0.58, 0.92 and 1.0.
        this.gradientStops = CollectionsKt.listOf(TuplesKt.to(ColorMath.withAlpha(-1, 10), 0.08f), TuplesKt.to(ColorMath.withAlpha(-1, 255), 0.42f), TuplesKt.to(ColorMath.withAlpha(-1, 0), 0.58f), TuplesKt.to(ColorMath.withAlpha(-1, 255), 0.92f), TuplesKt.to(ColorMath.withAlpha(-1, 0), 1.0f));
        this.displayMetrics = getContext().getResources().getDisplayMetrics();
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(AppUtil.INSTANCE.dpToPx(2, getContext()));
        // 128 out of 255 halves the opacity of whatever the shader draws.
        paint.setAlpha(128);
        this.borderPaint = paint;
        // Without attributes no tint is set, blurRadius stays 10 and the border stays off.
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, BlurAttrs.blurLayout);
            try {
                if (typedArray.hasValue(BlurAttrs.blurColor)) {
                    setBlurColor(typedArray.getColor(BlurAttrs.blurColor, context.getColor(AppColors.blurDefault)));
                } else {
                    setBlurColor(context.getColor(AppColors.blurDefault));
                }
                // The shared radius fills all eight slots first, so the per-corner attributes
                // below override it; for example, cornerRadius 16dp with topLeftRadius 0dp rounds
                // every corner except the top-left.
                if (typedArray.hasValue(BlurAttrs.cornerRadius)) {
                    float dimension = typedArray.getDimension(BlurAttrs.cornerRadius, 0.0f);
                    int length = this.cornerRadii.length;
                    for (int index = 0; index < length; index++) {
                        this.cornerRadii[index] = dimension;
                    }
                }
                if (typedArray.hasValue(BlurAttrs.topLeftRadius)) {
                    // Each corner copies its x radius into y, so every corner stays circular.
                    this.cornerRadii[0] = typedArray.getDimension(BlurAttrs.topLeftRadius, 0.0f);
                    this.cornerRadii[1] = this.cornerRadii[0];
                }
                if (typedArray.hasValue(BlurAttrs.topRightRadius)) {
                    this.cornerRadii[2] = typedArray.getDimension(BlurAttrs.topRightRadius, 0.0f);
                    this.cornerRadii[3] = this.cornerRadii[2];
                }
                if (typedArray.hasValue(BlurAttrs.bottomRightRadius)) {
                    this.cornerRadii[4] = typedArray.getDimension(BlurAttrs.bottomRightRadius, 0.0f);
                    this.cornerRadii[5] = this.cornerRadii[4];
                }
                if (typedArray.hasValue(BlurAttrs.bottomLeftRadius)) {
                    this.cornerRadii[6] = typedArray.getDimension(BlurAttrs.bottomLeftRadius, 0.0f);
                    this.cornerRadii[7] = this.cornerRadii[6];
                }
                if (typedArray.hasValue(BlurAttrs.blurRadius)) {
                    this.blurRadius = typedArray.getInteger(BlurAttrs.blurRadius, 10);
                }
                if (typedArray.hasValue(BlurAttrs.showBorder)) {
                    this.borderEnabled = typedArray.getBoolean(BlurAttrs.showBorder, false);
                }
            } finally {
                // The finally block recycles the TypedArray even when a read throws.
                typedArray.recycle();
            }
        }
    }
}
