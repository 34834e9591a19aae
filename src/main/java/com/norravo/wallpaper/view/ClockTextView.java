/*
 * Shows the current time as a single line, HH:mm or hh:mm depending on the "clock_format"
 * preference, refreshed by a main-thread Runnable that reschedules itself for the next minute
 * boundary while the view is attached. onDraw draws the text itself, centred. When a blur bitmap
 * is present, onDraw also clips a region of that bitmap to the glyph outlines, tints it with the
 * text color and traces the outlines with a soft stroke. The sampled region is found from the
 * on-screen positions of this view and the blur source view, plus a vertical shift. onMeasure
 * replaces a non-exact height with the text height minus font padding, multiplied by the vertical
 * clock scale.
 */
package com.norravo.wallpaper.view;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.ranges.RangesKt;

import androidx.core.graphics.ColorUtils;

import app.extensions.ExtensionsKt;

import snapshot.ViewSnapshots;

import app.widgets.TypefaceCache;

import app.fonts.FontFamily;
import app.fonts.FontResourceKt;
import app.fonts.FontWeight;

import app.wallpaper.util.AppUtil;
import app.wallpaper.util.ClockFontDefaults;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.launcherios.blur.NativeBlur;

import androidx.core.content.res.ResourcesCompat;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@SuppressLint("AppCompatCustomView")
public final class ClockTextView extends TextView {
    /**
     * Paint for the 1dp outline drawn along the glyph path over the blurred fill; the blur mask
     * softens its edge.
     */
    private final Paint strokePaint;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    /**
     * 是否垂直居中
     */
    private boolean verticallyCentered = true;
    /**
     * 是水平居中
     */
    private boolean horizontallyCentered = true;
    /**
     * 字重
     */
    private int fontWeight = 400;
    /**
     * 设置时钟缩放
     */
    private float clockScale = 1.0f;
    /**
     * Outline of the drawn glyphs, rebuilt on every onDraw that has a blur bitmap.
     */
    private final Path textPath = new Path();
    /**
     * Copy of textPath with even-odd fill; drawBlur clips to it and strokes it.
     */
    private final Path unionPath = new Path();
    private View blurTarget = null;
    private Bitmap blurBitmap = null;
    /**
     * Bound to the main looper, so minuteTicker always runs on the UI thread.
     */
    private final Handler handler;
    /**
     * Radius passed to NativeBlur.b in setBlurSource.
     */
    private int blurRadius = 10;
    private final Rect blurSrcRect = new Rect();
    private final Rect blurDstRect = new Rect();
    /**
     * Reused scratch array: it holds this view's screen position first and then the blur target's
     * position.
     */
    private final int[] screenLocation = new int[2];
    /**
     * Tint for the blurred bitmap; set by setTextColor and null until then.
     */
    private ColorFilter colorFilter = null;
    /**
     * Vertical offset in pixels added to this view's screen Y before the blur bitmap is sampled.
     */
    private float shift = 0;
    private final Runnable minuteTicker;

    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    public ClockTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ExtensionsKt.dpToPx(1, context));
        paint.setMaskFilter(new BlurMaskFilter(2.0F, BlurMaskFilter.Blur.NORMAL));
        this.strokePaint = paint;
        // Sets the default clock font whether or not attrs are present.
        setupFontFromAttrs(attrs);
        this.fadeInAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        this.fadeOutAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(1);
        setIncludeFontPadding(false);
        setLineSpacing(0.0F, 1.0F);
        setScaleY(this.clockScale);
        if (Build.VERSION.SDK_INT <= 28) {
            setLayerType(1, null);
        }
        this.handler = new Handler(Looper.getMainLooper());
        this.minuteTicker = new Runnable() {
            @Override
            public void run() {
                // Updating the text first and then rescheduling keeps the runs on minute
                // boundaries; the next delay is measured from the current time.
                updateTime();
                handler.postDelayed(this,
                    getDelayToNextMinute());
            }
        };
    }

    public ClockTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    private final void applyWeight() {
        if (Build.VERSION.SDK_INT >= 28) {
            Log.d("ClockTextView", "Applying weight P: " + this.fontWeight);
            // From API 28 the exact numeric weight can be requested, with italic off.
            setTypeface(Typeface.create(getTypeface(), this.fontWeight, false));
        } else {
            // Dưới API 28: chỉ chọn NORMAL hoặc BOLD
            int style = (this.fontWeight >= 600) ? Typeface.BOLD : Typeface.NORMAL;
            Log.d("ClockTextView", "Applying weight Legacy: style=" + style + ", weight=" + this.fontWeight);
            setTypeface(Typeface.create(getTypeface(), style));
        }
        Log.d("ClockTextView", "Applied typeface: " + this.getTypeface());
        invalidate();
    }

    private final void drawBlur(Canvas canvas) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (blurBitmap != null) {
            Bitmap bitmap = blurBitmap;
            if (!bitmap.isRecycled()) {
                int count = canvas.save();
                try {
                    // Everything drawn below is limited to the glyph outlines; the finally block
                    // restores the canvas even on the early returns.
                    canvas.clipPath(unionPath);
                    getLocationOnScreen(screenLocation);
                    // Apply vertical shift
                    screenLocation[1] = (int) (screenLocation[1] + shift);
                    // The position is copied out before screenLocation is overwritten with the
                    // target's position.
                    int screenX = screenLocation[0];
                    int screenY = screenLocation[1];
                    // Combined scale of this view and every ancestor View, so the region covers
                    // what is actually shown on screen.
                    float totalScaleX = totalScaleX((View) this);
                    float totalScaleY = totalScaleY((View) this);
                    int screenRight = screenX + (int) ((float) viewWidth * totalScaleX);
                    int screenBottom = screenY + (int) ((float) viewHeight * totalScaleY);
                    if (blurTarget != null) {
                        (blurTarget).getLocationOnScreen(screenLocation);
                    } else {
                        // Without a target, the bitmap is taken to start at the screen origin.
                        screenLocation[0] = 0;
                        screenLocation[1] = 0;
                    }
                    // The on-screen offset from the target is scaled by 0.125 into bitmap pixels.
                    // A 320 by 160 view at (400, 800), with the target at (0, 0) and scale 1,
                    // gives (50, 100, 90, 120).
                    blurSrcRect.set((int) (0.125f * (float) (screenX - screenLocation[0])),
                        (int) (0.125f * (float) (screenY - screenLocation[1])),
                        (int) (0.125f * (float) (screenRight - screenLocation[0])),
                        (int) (0.125f * (float) (screenBottom - screenLocation[1])));
                    // An empty source or destination, such as a view not yet laid out, leaves only
                    // the text drawn.
                    if (blurSrcRect.isEmpty()) {
                        return;
                    }
                    blurDstRect.set(0, 0, viewWidth, viewHeight);
                    if (blurDstRect.isEmpty()) {
                        return;
                    }
                    ColorFilter previous = getPaint().getColorFilter();
                    // The tint applies only to this bitmap draw; the previous filter is put back
                    // so later text draws are untinted.
                    getPaint().setColorFilter(colorFilter);
                    canvas.drawBitmap(blurBitmap, blurSrcRect, blurDstRect, getPaint());
                    getPaint().setColorFilter(previous);
                    strokePaint.setColor(getCurrentTextColor());
                    // Outlines the glyphs in the text color on top of the blurred fill.
                    canvas.drawPath(unionPath, strokePaint);
                    return;
                } finally {
                    canvas.restoreToCount(count);
                }
            }
        }
    }

    private final float totalScaleX(View view) {
        // Recursion ends at the first parent that is not a View, multiplying scales on the way: 2
        // on the view and 0.5 on its parent gives 1.
        if (view == null) {
            return 1.0F;
        } else {
            float localScaleX = view.getScaleX();
            ViewParent parent = view.getParent();
            View parentView = parent instanceof View ? (View) parent : null;
            return localScaleX * totalScaleX(parentView != null ? parentView : null);
        }
    }

    private final float totalScaleY(View view) {
        if (view == null) {
            return 1.0f;
        } else {
            float localScaleY = view.getScaleY();
            ViewParent parent = view.getParent();
            View parentView = parent instanceof View ? (View) parent : null;
            return localScaleY * this.totalScaleY(parentView != null ? parentView : null);
        }
    }

    private final int getBottomFontPaddingOnly() {
        Paint.FontMetrics metric = getPaint().getFontMetrics();
        // Extra room below the descent that the font reserves; negative results are clamped to 0.
        return RangesKt.coerceAtLeast((int) (metric.bottom - metric.descent), 0);
    }

    private final long getDelayToNextMinute() {
        Calendar calendar = Calendar.getInstance();
        int currentMilli = calendar.get(Calendar.MILLISECOND) + (calendar.get(Calendar.SECOND) * 1000);
        // At 12:30:45.200 the offset is 45200 ms, so the next tick comes after 14800 ms.
        long delay = 60000 - currentMilli;
        return delay;
    }

    private final int getTopFontPaddingOnly() {
        Paint.FontMetrics metric = getPaint().getFontMetrics();
        // Extra room above the ascent; negative results are clamped to 0.
        return RangesKt.coerceAtLeast((int) (metric.ascent - metric.top), 0);
    }

    private final int measureTextHeight(String text, int measureSpec) {
        float textSize = getTextSize();
        // A throwaway TextView with the same pixel text size, no font padding and plain line
        // spacing gives the raw text height.
        TextView mTextView = new TextView(getContext());
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTextView.setText(text);
        mTextView.setIncludeFontPadding(false);
        mTextView.setLineSpacing(0.0f, 1.0f);
        // A height spec of 0 is UNSPECIFIED, so the text can take its natural height.
        mTextView.measure(measureSpec, 0);
        return mTextView.getMeasuredHeight();
    }

    private final void setupFontFromAttrs(AttributeSet attrs) {
        if (attrs == null) {
            setTypeface(TypefaceCache.INSTANCE.getTypeface(getContext(), ClockFontDefaults.DEFAULT_FONT));
        } else {
            setTypeface(TypefaceCache.INSTANCE.getTypeface(getContext(), ClockFontDefaults.DEFAULT_FONT));
        }

    }

    public final Bitmap getBlurBitmap() {
        return blurBitmap;
    }

    public final float getShift() {
        return shift;
    }

    /**
     * Uses the first font weight that is not lighter than {@code weight}, or Regular if there is none.
     */
    public final void applyFont(int weight, FontFamily font) {
        FontWeight fontWeightClosest = null;
        for (FontWeight fontWeight : FontWeight.getEntries()) {
            if (fontWeight.getWeightValue() >= weight) {
                fontWeightClosest = fontWeight;
                break;
            }
        }

        Number resource = FontResourceKt.getFontResource(font,
            fontWeightClosest == null ? FontWeight.Regular : fontWeightClosest);
        // If the family has no resource for that weight, the current typeface is kept, but the
        // weight is still applied.
        if (resource != null) {
            int fontFamily = resource.intValue();
            setTypeface(ResourcesCompat.getFont(getContext(), fontFamily));
        }
        // Re-applies the fontWeight field on top of the typeface just set.
        applyWeight();
    }

    public final void setBlurBitmap(Bitmap blurBitmap) {
        this.blurBitmap = blurBitmap;
        // postInvalidate lets a bitmap be handed over from any thread.
        postInvalidate();
    }

    public final void setBlurSource(View view) {

        this.blurTarget = view;
        // The target is stored even before layout, but a snapshot is taken only once it has a
        // size; otherwise the previous bitmap stays.
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            Bitmap bitmap = ViewSnapshots.capture(view, true);
            // The snapshot is passed to NativeBlur.b along with blurRadius and its height before
            // it becomes the blur bitmap.
            NativeBlur.b(bitmap, blurRadius, bitmap.getHeight());
            this.setBlurBitmap(bitmap);
        }
    }

    public final void setFontSize(float fontSize) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
    }


    public final void setLineHeightPx(int lineHeight) {

        // Adds the difference between the line height and the text size as extra spacing, never
        // negative: 80px with a 64px text size adds 16.
        setLineSpacing(RangesKt.coerceAtLeast(((float) lineHeight - getTextSize()), 0.0F),
            1.0f);
    }

    public final void setLineHeightSp(float lineHeight) {
        float lineHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, lineHeight, getResources().getDisplayMetrics());
        setLineHeightPx((int) lineHeightPx);
    }

    public final void setScaleYClock(float scaleVal) {
        // Clamped to the range 1 to 3, so 5 becomes 3 and 0.5 becomes 1; requestLayout lets
        // onMeasure apply the new scale to the height.
        this.clockScale = RangesKt.coerceIn(scaleVal, 1.0f, 3.0f);
        setScaleY(this.clockScale);
        requestLayout();
        invalidate();
    }

    public final void setShift(float value) {
        this.shift = value;
        // invalidate is valid only on the main thread, so other threads use postInvalidate.
        if (Looper.getMainLooper().isCurrentThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        // Alpha 178 out of 255, about 70 percent. SRC_ATOP paints this color only where the bitmap
        // already has pixels, keeping the bitmap's shape.
        int aa = ColorUtils.setAlphaComponent(color, 178);
        this.colorFilter = new PorterDuffColorFilter(aa, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void setVisibility(int visibility) {
        // The fade and the enabled state change only on a real visibility change; INVISIBLE and
        // GONE both fade out.
        if (getVisibility() != visibility) {
            Animation animation2;
            if (visibility == View.VISIBLE) {
                animation2 = this.fadeInAnimation;
            } else {
                animation2 = this.fadeOutAnimation;
            }

            if (animation2 != null) {
                startAnimation(animation2);
            }
            setEnabled((visibility == View.VISIBLE) ? true : false);

        }
        super.setVisibility(visibility);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Starts ticking at once with an immediate update; onDetachedFromWindow removes it, so no
        // updates run while detached.
        handler.post(minuteTicker);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(minuteTicker);
    }

    public final void updateTime() {
        Calendar calendar = Calendar.getInstance();
        // The preference is read on every tick: true selects 24-hour HH:mm, false selects 12-hour
        // hh:mm without an AM/PM marker.
        DateFormat format = AppUtil.INSTANCE.getLockScreenPrefs(this.getContext()).getBoolean("clock_format", false) ? new SimpleDateFormat("HH:mm", Locale.getDefault())

            : new SimpleDateFormat("hh:mm", Locale.getDefault());

        setText(format.format(calendar.getTime()));
    }


    /**
     * super.onDraw is not called, so this method alone draws the text.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        CharSequence text = getText();
        if (text != null && text.length() != 0) {
            getPaint().setColor(getCurrentTextColor());
            Paint.FontMetrics metric = getPaint().getFontMetrics();
            float textWidth = getPaint().measureText(getText().toString());
            float textHeight = metric.descent - metric.ascent;
            float x = horizontallyCentered ? (getWidth() - textWidth) / 2 : getPaddingLeft();
            float y;

            if (verticallyCentered) {
                float descent = metric.descent;
                float fixDescent = descent < 0 ? 0 : descent;
                // The ascent is negative. With a height of 200, an ascent of -60 and a descent of
                // 15, y = 100 + 22.5 = 122.5; a negative descent is treated as 0.
                y = getHeight() / 2f - (metric.ascent + fixDescent) / 2;
            } else {
                // Centres the ascent-to-descent box within the padded area, then moves to the
                // baseline.
                y = (getHeight() - getPaddingTop() - getPaddingBottom() - textHeight) / 2 + getPaddingTop() - metric.ascent;
            }
            canvas.drawText(getText().toString(), x, y, getPaint());
            if (blurBitmap != null) {
                textPath.reset();
                // The glyph path uses the same text, x and y as drawText, so the clip lines up
                // with the drawn text.
                if (Build.VERSION.SDK_INT <= 28) {
                    textPath.setFillType(Path.FillType.EVEN_ODD);
                    getPaint().getTextPath(getText().toString(), 0, getText().length(), x, y, textPath);
                } else {
                    getPaint().getTextPath(getText().toString(), 0, getText().length(), x, y, textPath);
                    textPath.setFillType(Path.FillType.EVEN_ODD);
                }
                unionPath.reset();
                unionPath.setFillType(Path.FillType.EVEN_ODD);
                // Joining with an empty path copies the glyph outline into unionPath, which keeps
                // its even-odd fill.
                unionPath.op(textPath, Path.Op.UNION);
                drawBlur(canvas);
            }


        }

    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int fontPadding = getBottomFontPaddingOnly() + getTopFontPaddingOnly();
        // An EXACTLY height is kept as given; any other mode is replaced by an exact measured
        // height.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // For example, a measured text height of 120 with 10px of font padding and a scale of
            // 1.5 gives 165.
            int contendHeight = (int) ((float) (measureTextHeight(getText().toString(), widthMeasureSpec) - fontPadding) * clockScale);

            int heightMeasureSpec2 = MeasureSpec.makeMeasureSpec(contendHeight, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec2);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
