/*
 * A linear layout that, after drawing its children, strokes a rounded-rectangle border over them.
 * The border's colors come from a sweep gradient centered in the view. The gradient uses one color
 * at twelve alpha stops that form two bright-then-fading runs around the circle. It is rotated
 * about the center by the angle field.
 */
package com.norravo.wallpaper.common;

import androidx.core.graphics.ColorUtils;

import kotlin.jvm.internal.Intrinsics;

import app.wallpaper.util.AppUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;

import androidx.appcompat.widget.LinearLayoutCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.collections.CollectionsKt;

public final class LinearLayoutGradient extends LinearLayoutCompat {
    private final Rect bounds;
    private float angle;

    private final Paint strokePaint;
    /**
     * Pairs of color and sweep position from 0 to 1, with positions in increasing order; each half
     * peaks at alpha 255 shortly after it starts (0.04 and 0.58) and fades to alpha 5.
     */
    private final List<Pair<Integer, Float>> colorStops = CollectionsKt.listOf(
            TuplesKt.to(ColorUtils.setAlphaComponent(-1, 40), 0.0f),
            TuplesKt.to(ColorUtils.setAlphaComponent(-1, 255), 0.04f),
            TuplesKt.to(ColorUtils.setAlphaComponent(-1, 160), 0.12f),
            TuplesKt.to(ColorUtils.setAlphaComponent(-1, 128), 0.2f),
            TuplesKt.to(ColorUtils.setAlphaComponent(-1, 96), 0.3f),
            TuplesKt.to(ColorUtils.setAlphaComponent(-1, 5), 0.42f),

            TuplesKt.to(ColorUtils.setAlphaComponent(-1, 60), 0.5f),
            TuplesKt.to(ColorUtils.setAlphaComponent(-1, 255), 0.58f),
            TuplesKt.to(ColorUtils.setAlphaComponent(-1, 160), 0.74f),
            TuplesKt.to(ColorUtils.setAlphaComponent(-1, 128), 0.88f),
            TuplesKt.to(ColorUtils.setAlphaComponent(-1, 96), 0.94f),
            TuplesKt.to(ColorUtils.setAlphaComponent(-1, 5), 1.0f)
    );

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // Children are drawn first, so the border is painted over them.
        super.dispatchDraw(canvas);
        final int i = this.getWidth();
        final int j = this.getHeight();
        final Iterable<Pair<Integer, Float>> stops = this.colorStops;
        // The pairs are split into the parallel color and position arrays that SweepGradient
        // takes; the arrays are rebuilt on every draw.
        final Collection<Integer> colorList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(stops, 10));
        for (Pair<Integer, Float> stop : stops) {
            colorList.add(((Number) stop.getFirst()).intValue());
        }
        final int[] colors = CollectionsKt.toIntArray(colorList);

        final Iterable<Pair<Integer, Float>> stops1 = this.colorStops;
        final Collection<Float> positionList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(stops1, 10));
        for (Pair<Integer, Float> stop : stops1) {
            positionList.add(((Number) stop.getSecond()).floatValue());
        }
        final float[] positions = CollectionsKt.toFloatArray(positionList);

        // Insets the bounds by half the stroke width so the whole stroke stays inside the view; a
        // 2 px stroke on a 100x40 view gives bounds from 1,1 to 99,39.
        final float n = this.strokePaint.getStrokeWidth() / 2;
        this.bounds.set((int)n, (int)n, (int)(i - n), (int)(j - n));

        // If the view is too small, the bounds are empty and no border or shader is set.
        if (this.bounds.isEmpty()) {
            return;
        }
        // The center uses integer halves, so a width of 101 centers at 50.
        final Shader shader = new SweepGradient(i / 2, j / 2, colors, positions);
        final Matrix matrix = new Matrix();
        // Turns the gradient's starting point about the same center by angle degrees.
        matrix.postRotate(this.angle, (float)(i / 2), (float)(j / 2));
        shader.setLocalMatrix(matrix);

        this.strokePaint.setShader(shader);

        final Rect b = this.bounds;
        final RectF rectF = new RectF(b);
        final AppUtil instance = AppUtil.instance;
        final Context context = this.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // Both corner radii are 36 dp, each converted separately with the view's context.
        final float dpToPx = instance.dpToPx(36, context);
        final Context context2 = this.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        canvas.drawRoundRect(rectF, dpToPx, instance.dpToPx(36, context2), this.strokePaint);
    }

    public LinearLayoutGradient(final Context context, final AttributeSet set) {
        super(context, set);
        final Paint p2 = new Paint(1);
        p2.setStyle(Paint.Style.STROKE);
        // A 1 dp stroke; this width also sets the inset used in dispatchDraw.
        p2.setStrokeWidth(AppUtil.instance.dpToPx(1, context));
        p2.setAlpha(128);
        this.strokePaint = p2;
        this.bounds = new Rect();
    }
}
