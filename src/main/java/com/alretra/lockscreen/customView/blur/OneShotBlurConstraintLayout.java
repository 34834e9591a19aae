/*
 * Paints behind its children a region of a blurred snapshot of another view, chosen so the region
 * matches where this layout sits on screen over that view, then clips it to rounded corners and
 * can stroke a sweep-gradient border. captureBlur takes the snapshot once and stores it through
 * setBlurBitmap; on each frame dispatchDraw maps this layout's screen rectangle, adjusted by
 * translation, shift and accumulated scale, into the snapshot. Corner radii, tint, blur radius and
 * border flag come from XML in the constructor, while setShift and refreshBlur trigger redraws
 * from any thread.
 */
package com.alretra.lockscreen.customView.blur;

import app.lockscreen.util.ViewExtensionsKt;

import snapshot.ViewSnapshots;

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
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.ColorUtils;

import com.launcherios.blur.NativeBlur;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.collections.CollectionsKt;

import com.alretra.lockscreen.R;

public final class OneShotBlurConstraintLayout extends ConstraintLayout {

    private Bitmap blurBitmap;
    private final Rect srcRect;
    private final Rect dstRect;
    private final Path clipPath;
    private final Paint blurPaint;
    private final float[] cornerRadii;
    private int blurRadius;
    private float gradientAngle;
    private List<Pair<Integer, Float>> gradientStops;
    private final DisplayMetrics displayMetrics;
    private Paint borderPaint;
    private boolean showBorder;

    private boolean blurred;
    private View sourceView;

    private float shift;

    private final int[] location;

    public OneShotBlurConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneShotBlurConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public OneShotBlurConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        srcRect = new Rect();
        dstRect = new Rect();
        clipPath = new Path();
        blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Eight values in Path.addRoundRect order: x and y radii for top-left, top-right,
        // bottom-right and bottom-left.
        cornerRadii = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
        blurRadius = 10;
        location = new int[2];
        gradientAngle = 90F;
        // Five stops of white at varying alpha; their positions rise from 0.08 to 1, as
        // SweepGradient needs positions in increasing order.
        gradientStops = CollectionsKt.listOf(
                TuplesKt.to(ColorUtils.setAlphaComponent(0xFFFFFFFF, 10), 0.08f),
                TuplesKt.to(ColorUtils.setAlphaComponent(0xFFFFFFFF, 255), 0.42f),
                TuplesKt.to(ColorUtils.setAlphaComponent(0xFFFFFFFF, 0), 0.58f),
                TuplesKt.to(ColorUtils.setAlphaComponent(0xFFFFFFFF, 255), 0.92f),
                TuplesKt.to(ColorUtils.setAlphaComponent(0xFFFFFFFF, 0), 1f)
        );
        displayMetrics = getContext().getResources().getDisplayMetrics();

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(ViewExtensionsKt.dpToPx(2, getContext()));
        // Alpha 128 halves the opacity of whatever the shader later paints with this paint.
        borderPaint.setAlpha(128);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.oneShotBlurConstraintLayout);
            try {
                // When attrs is null no tint is set at all; otherwise the same color resource is
                // the fallback, so a tint is always set.
                if (typedArray.hasValue(0)) {
                    setBlurColor(typedArray.getColor(0, context.getColor(2131100015)));
                } else {
                    setBlurColor(context.getColor(2131100015));
                }
                // Index 1 sets all eight radii first so the per-corner values read after it win;
                // e.g. 16 overall with 0 at index 4 rounds every corner but the top-left.
                if (typedArray.hasValue(1)) {
                    float radius = typedArray.getDimension(1, 0.0f);
                    for (int index = 0; index < cornerRadii.length; index++) {
                        cornerRadii[index] = radius;
                    }
                }
                if (typedArray.hasValue(4)) {
                    cornerRadii[0] = typedArray.getDimension(4, 0.0f);
                    cornerRadii[1] = cornerRadii[0];
                }

                if (typedArray.hasValue(5)) {
                    cornerRadii[2] = typedArray.getDimension(5, 0.0f);
                    cornerRadii[3] = cornerRadii[2];
                }
                if (typedArray.hasValue(3)) {
                    cornerRadii[4] = typedArray.getDimension(3, 0.0f);
                    cornerRadii[5] = cornerRadii[4];
                }
                if (typedArray.hasValue(2)) {
                    cornerRadii[6] = typedArray.getDimension(2, 0.0f);
                    cornerRadii[7] = cornerRadii[6];
                }
                if (typedArray.hasValue(6)) {
                    // blurRadius is used only by captureBlur, so changing it after the first
                    // capture has no effect.
                    blurRadius = typedArray.getInteger(6, 10);
                }
                if (typedArray.hasValue(7)) {
                    showBorder = typedArray.getBoolean(7, false);
                }
            } finally {
                typedArray.recycle();
            }
        }
    }

    /**
     * Multiplies scaleX up the parent chain until a parent that is not a View; e.g. 0.9 here under
     * a 0.5 parent gives 0.45. It sizes the on-screen rectangle, since getWidth ignores scaling.
     */
    private final float getAccumulatedScaleX(View view) {
        if (view == null) return 1F;
        return view.getScaleX() * getAccumulatedScaleX(
                view.getParent() instanceof View ? (View) view.getParent() : null
        );
    }

    /**
     * Same walk as getAccumulatedScaleX, applied to scaleY.
     */
    private final float getAccumulatedScaleY(View view) {
        if (view == null) return 1F;
        return view.getScaleY() * getAccumulatedScaleY(
                view.getParent() instanceof View ? (View) view.getParent() : null
        );
    }

    /**
     * invalidate must run on the main thread, so any other thread uses postInvalidate.
     */
    public final void refreshBlur() {
        if (Looper.getMainLooper().isCurrentThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /**
     * Records view as the position reference on every call but snapshots it only once: the blurred
     * flag blocks later captures, and a view with zero width or height is skipped without setting
     * the flag, so a later call can retry.
     */
    public final void captureBlur(View view) {
        sourceView = view;

        if (view.getWidth() > 0 && view.getHeight() > 0) {
            if (!blurred) {
                Bitmap bitmap = ViewSnapshots.capture(view, true);
                // The snapshot is passed to NativeBlur.b with blurRadius and its height before
                // being stored.
                NativeBlur.b(bitmap, blurRadius, bitmap.getHeight());
                setBlurBitmap(bitmap);
                blurred = true;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (blurBitmap != null && !blurBitmap.isRecycled()) {
            int save = canvas.save();
            try {
                // location is reused: it first holds this layout's position, copied into left and
                // top before the source view's position overwrites it.
                getLocationOnScreen(location);
                location[0] = (int) (location[0] + getTranslationX());
                // Translation and shift are added to the sampled region's origin; shift moves the
                // region vertically without moving the layout.
                location[1] = (int) (location[1] + shift + getTranslationY());

                float scaleX = getAccumulatedScaleX(this);
                float scaleY = getAccumulatedScaleY(this);

                int left = location[0];
                int top = location[1];
                // Width and height are multiplied by the accumulated scale to match the on-screen
                // size.
                int right = left + (int) (width * scaleX);
                int bottom = top + (int) (height * scaleY);

                View screenshotTargetView = sourceView;
                if (screenshotTargetView != null) {
                    screenshotTargetView.getLocationOnScreen(location);
                } else {
                    // Without a source view the screen origin stands as the snapshot's origin.
                    location[0] = 0;
                    location[1] = 0;
                }

                // Offsets are taken relative to the source view; e.g. this layout at screen (160,
                // 400), 200 by 100 at scale 1, over a source at (0, 0) samples (20, 50)-(45, 62)
                // of the bitmap.
                int screenshotLeft = location[0];
                int screenshotTop = location[1];

                // The blurred bitmap is sampled at 1/8 of the source size
                srcRect.set(
                        (int) ((left - screenshotLeft) * 0.125f),
                        (int) ((top - screenshotTop) * 0.125f),
                        (int) ((right - screenshotLeft) * 0.125f),
                        (int) ((bottom - screenshotTop) * 0.125f)
                );

                // Returning here draws the children first. The finally block still restores the
                // canvas.
                if (srcRect.isEmpty()) {
                    super.dispatchDraw(canvas);
                    return;
                }
                dstRect.set(0, 0, width, height);
                if (dstRect.isEmpty()) return;

                clipPath.reset();
                // The clip uses the per-corner radii read in the constructor.
                clipPath.addRoundRect(0, 0, width, height, cornerRadii, Path.Direction.CW);

                // Colors and positions are split from gradientStops into parallel arrays of equal
                // length, as SweepGradient requires.
                Collection<Integer> colorList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(gradientStops, 10));
                for (Pair<Integer, Float> stop : gradientStops) {
                    colorList.add(stop.getFirst().intValue());
                }
                int[] colors = CollectionsKt.toIntArray(colorList);
                Collection<Float> positionList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(gradientStops, 10));
                for (Pair<Integer, Float> stop : gradientStops) {
                    positionList.add(stop.getSecond().floatValue());
                }
                float[] positions = CollectionsKt.toFloatArray(positionList);

                Shader sweepGradient = new SweepGradient(
                        width / 2,
                        height / 2,
                        colors,
                        positions
                );

                // Rotate the gradient
                Matrix matrix = new Matrix();
                // A sweep starts on the positive x axis; rotating it by gradientAngle about the
                // centre moves where the color stops begin.
                matrix.postRotate(gradientAngle, width / 2, height / 2);

                sweepGradient.setLocalMatrix(matrix);
                borderPaint.setShader(sweepGradient);
                // The clip comes before the bitmap draw so the blur gets rounded corners;
                // restoreToCount in finally removes it before the children are drawn.
                canvas.clipPath(clipPath);
                // srcRect, in bitmap pixels, is stretched to fill the whole layout, scaling up the
                // smaller sampled region.
                canvas.drawBitmap(
                        blurBitmap,
                        srcRect,
                        dstRect,
                        blurPaint
                );
                if (showBorder) {
                    RectF rect = new RectF(dstRect);
                    // The border uses a fixed 36dp corner radius, separate from cornerRadii.
                    canvas.drawRoundRect(
                            rect,
                            ViewExtensionsKt.dpToPx(36, getContext()),
                            ViewExtensionsKt.dpToPx(36, getContext()),
                            borderPaint
                    );
                }
            } finally {
                canvas.restoreToCount(save);
            }
        }
        // Children draw last, over the blur, and also when no usable bitmap is set.
        super.dispatchDraw(canvas);
    }

    public final Bitmap getBlurBitmap() {
        return blurBitmap;
    }

    public final float getShift() {
        return shift;
    }

    /**
     * Replaces the bitmap and redraws only when the hash codes differ, so passing the current
     * bitmap again, or null when none is set, does nothing; postInvalidate allows calls from any
     * thread.
     */
    public final void setBlurBitmap(Bitmap blurBitmap) {
        Bitmap current = this.blurBitmap;
        Number value = current != null ? current.hashCode() : null;
        Number newValue = blurBitmap != null ? blurBitmap.hashCode() : null;
        if (!Objects.equals(value, newValue)) {
            this.blurBitmap = blurBitmap;
            postInvalidate();
        }
    }

    public final void setBlurColor(int color) {
        // SRC_ATOP paints the color over the bitmap only where the bitmap has pixels, keeping the
        // bitmap's alpha; the color's own alpha sets how strong the tint is.
        PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        blurPaint.setColorFilter(filter);
    }

    public final void setShift(float shift) {
        // Redraws so the new vertical offset into the snapshot takes effect.
        this.shift = shift;
        refreshBlur();
    }
}
