/*
 * Animates six vertical bars that grow and shrink around the view's middle like a sound level
 * meter. A ValueAnimator acts only as a frame tick: each update calls advance, which moves every
 * bar's half-height by that bar's own speed and then invalidates, and onDraw strokes each bar as a
 * line centred vertically. Nothing moves until start is called, and stop leaves the bars frozen at
 * their current heights.
 */
package com.alretra.lockscreen.common;

import kotlin.random.Random;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

public final class MusicWaveDynamic extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator;
    private final WaveBar[] bars;
    private float gap = 4f;

    public MusicWaveDynamic(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicWaveDynamic(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        bars = new WaveBar[6];
        for (int i = 0; i < bars.length; i++) {
            bars[i] = new WaveBar();
        }
        // The gradient runs diagonally from (0,0) to (32,32); with CLAMP, every pixel beyond that
        // square takes the second color, so only the top-left corner blends from white.
        paint.setShader(new LinearGradient(
                0f, 0f, 32f, 32f,
                new int[]{
                        Color.parseColor("#ffffff"),
                        context.getColor(2131099994)
                },
                null,
                Shader.TileMode.CLAMP
        ));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);

        // The animated value from 0 to 1 is never read; repeating forever, the animator just calls
        // advance once per frame, so a bar's speed is measured in pixels per frame.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> advance());
    }

    // Each bar grows up to the peak height, then shrinks back to zero and picks a new speed.
    private void advance() {
        // The peak half-height is 24% of the view height: a 100 px view gives 24, so a full bar
        // line reaches 48 px. Before layout the height is 0, so rising bars turn back after one
        // step.
        float maxHeight = getHeight() * 12f / 50f;
        for (WaveBar bar : bars) {
            if (bar.isRising()) {
                bar.setHeight(bar.getHeight2() + bar.getSpeed());
                if (bar.getHeight2() >= maxHeight) {
                    bar.setRising(false);
                }
            } else {
                bar.setHeight(bar.getHeight2() - bar.getSpeed());
                if (bar.getHeight2() <= 0f) {
                    bar.setHeight(0f);
                    bar.setRising(true);
                    bar.resetSpeed();
                }
            }
        }
        invalidate();
    }

    public void stop() {
        if (animator.isRunning()) {
            animator.cancel();
        }
    }

    public void start() {
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // Bars start two gaps plus half a stroke in, then step by one gap plus one stroke; with a
        // stroke width of 2 the centres fall at 9, 15, 21 and so on.
        float x = gap * 2 + paint.getStrokeWidth() / 2f;
        for (WaveBar bar : bars) {
            float centerY = getHeight() / 2f;
            canvas.drawLine(
                    x,
                    centerY - bar.getHeight2(),
                    x,
                    centerY + bar.getHeight2(),
                    paint
            );
            x += gap + paint.getStrokeWidth();
        }
    }

    private static final class WaveBar {
        public static final Companion companion = new Companion();
        /**
         * The starting height of 0 to 49 can be above the peak, in which case a rising bar turns
         * back on its first step and a falling one keeps shrinking.
         */
        private boolean rising = Random.Default.nextBoolean();
        private float height = Random.Default.nextInt(0, 50);
        private float speed = Companion.randomSpeed(companion);

        public final float getSpeed() {
            return speed;
        }

        public final float getHeight2() {
            return height;
        }

        public final boolean isRising() {
            return rising;
        }

        public final void resetSpeed() {
            speed = Companion.randomSpeed(companion);
        }

        public final void setRising(boolean rising) {
            this.rising = rising;
        }

        public final void setHeight(float height) {
            this.height = height;
        }

        private static final class Companion {
            private Companion() {
            }

            public static final float randomSpeed(Companion receiver) {
                return receiver.nextSpeed();
            }

            private final float nextSpeed() {
                // nextInt(0, 7) gives 0 to 6, so the speed is one of 0.3, 0.4 and so on up to 0.9.
                return Random.Default.nextInt(0, 7) / 10f + 0.3f;
            }
        }
    }

}
