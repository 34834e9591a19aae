/*
 * Draws the elapsed time on the left and the remaining time, prefixed with a minus, on the right,
 * and runs a one-second countdown while playing so the numbers advance between external updates.
 * setTimes resets the state and decides whether a countdown runs. Each tick redraws the view, and
 * each draw reports the elapsed time to the listener. A countdown cut off by detaching is
 * restarted from the saved values on the next attach.
 */
package com.alretra.lockscreen.common.music;

import app.widgets.TypefaceCache;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import com.alretra.lockscreen.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MusicTimeView extends View {
    public OnTimeUpdateListener timeListener;
    public CountDownTimer countDownTimer;
    public int width, height;
    public long elapsed = 0, total = 0;
    public long remaining = 0;
    /**
     * Set when detaching stops a running countdown, and cleared by setTimes so that a newer
     * stopped state overrides it.
     */
    private boolean resumeOnAttach = false;
    public Rect textBounds = new Rect();
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MusicTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface typeface = TypefaceCache.INSTANCE.getTypeface(context, R.font.jellee_font);
        textPaint.setColor(Color.parseColor("#99ffffff"));
        textPaint.setTypeface(typeface);
    }

    /**
     * The old timer is always cancelled. A new one counts down the remaining time, for example
     * 30000 ms into a 200000 ms track runs for 170000 ms.
     */
    public synchronized void setTimes(long ms, long duration, boolean playing) {
        this.elapsed = ms;
        this.total = duration;
        this.remaining = duration - ms;
        resumeOnAttach = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (playing)
            countDownTimer = new ProgressCountDown(remaining, 1000).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Minutes are total minutes, so 3725000 ms shows 62:05; the seconds are what is left after
        // whole minutes.
        String text = String.format(Locale.ENGLISH, "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(elapsed),
                TimeUnit.MILLISECONDS.toSeconds(elapsed)
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(elapsed)));
        canvas.drawText(text, 0, height - 1, textPaint);
        textBounds.setEmpty();
        // Measuring a fixed sample keeps the right-hand text at the same x while its digits
        // change.
        textPaint.getTextBounds("-00:00", 0, 6, textBounds);
        text = "-" + String.format(Locale.ENGLISH, "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(remaining),
                TimeUnit.MILLISECONDS.toSeconds(remaining)
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(remaining)));
        canvas.drawText(text, width - textBounds.width() - 1, height - 1, textPaint);
        if (timeListener != null)
            timeListener.onTimeUpdate(elapsed);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        synchronized (this) {
            // Resumes from the elapsed value saved at detach, so time spent detached is not
            // counted.
            if (resumeOnAttach && countDownTimer == null)
                setTimes(elapsed, total, true);
            resumeOnAttach = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        synchronized (this) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
                resumeOnAttach = true;
            }
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
        // Text fills the view height less 2 px, with its baseline drawn at height - 1.
        textPaint.setTextSize(height - 2);
    }

    public void setOnMusicTimeUpdate(OnTimeUpdateListener listener) {
        this.timeListener = listener;
    }

    public interface OnTimeUpdateListener {

        void onTimeUpdate(long newProgress);

    }

    public class ProgressCountDown extends CountDownTimer {

        public ProgressCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // elapsed is derived from total, so elapsed and remaining always add up to the track
            // length.
            remaining = millisUntilFinished;
            elapsed = total - millisUntilFinished;
            MusicTimeView.this.postInvalidate();
        }

        @Override
        public void onFinish() {
            remaining = 0;
            elapsed = total;
            MusicTimeView.this.postInvalidate();
        }
    }
}
