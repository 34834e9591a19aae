/*
 * Renders a TextView's text as a hole cut through its background, so whatever lies behind the view
 * shows inside the letters. A background set through setBackgroundDrawable or setBackgroundColor
 * is kept in a private field instead of becoming the View's own background. onSizeChanged
 * allocates an ARGB bitmap and an ALPHA_8 mask the size of the view. Each onDraw paints the text
 * into the mask, paints the background into the bitmap, erases the mask from it and copies the
 * result to the screen.
 */
package com.alretra.lockscreen.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SeeThroughTextView extends AppCompatTextView {
    private Drawable backgroundDrawable;
    private Bitmap maskBitmap;
    private Canvas maskCanvas;
    private Paint maskPaint;
    private Bitmap textBitmap;
    private Canvas textCanvas;

    public SeeThroughTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    private static void clearCanvas(Canvas canvas) {
        // In CLEAR mode every pixel becomes transparent whatever colour is passed, so the buffers
        // can be reused from frame to frame.
        canvas.drawColor(-16777216, PorterDuff.Mode.CLEAR);
    }

    private void createBuffers(int width, int height) {
        this.textBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        this.textCanvas = new Canvas(this.textBitmap);
        this.maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        this.maskCanvas = new Canvas(this.maskBitmap);
    }

    private void composeBackground() {
        clearCanvas(this.textCanvas);
        this.backgroundDrawable.draw(this.textCanvas);
        // DST_OUT keeps the background only where the mask is transparent, which removes it under
        // the glyphs.
        this.textCanvas.drawBitmap(this.maskBitmap, 0.0f, 0.0f, this.maskPaint);
    }

    @SuppressLint({"WrongCall"})
    private void drawTextMask() {
        clearCanvas(this.maskCanvas);
        // The normal TextView drawing goes into the mask; only alpha is stored there, so the text
        // colour matters only for its opacity.
        super.onDraw(this.maskCanvas);
    }

    private void releaseBuffers() {
        this.textBitmap = null;
        this.textCanvas = null;
        this.maskBitmap = null;
        this.maskCanvas = null;
    }

    private void initView() {
        this.maskPaint = new Paint();
        this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // The View's own background is set to a fully transparent ColorDrawable so only the
        // composed bitmap shows, while the real background lives in backgroundDrawable.
        super.setTextColor(-16777216);
        super.setBackgroundDrawable(new ColorDrawable(0));
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/SFProTextMedium.otf"));
    }

    private boolean isNotReady() {
        return this.backgroundDrawable == null || getWidth() == 0 || getHeight() == 0;
    }

    // The text is drawn into an alpha mask that is then cut out of the background
    @Override
    protected void onDraw(Canvas canvas) {
        // Without a background or a size, nothing is drawn, not even the text.
        if (isNotReady()) {
            return;
        }
        drawTextMask();
        composeBackground();
        canvas.drawBitmap(this.textBitmap, 0.0f, 0.0f, null);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // A zero size drops the buffers, and isNotReady keeps onDraw from reaching them until a
        // non-zero size arrives.
        if (width == 0 || height == 0) {
            releaseBuffers();
            return;
        }
        createBuffers(width, height);
        Drawable drawable = this.backgroundDrawable;
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        setBackgroundDrawable(new ColorDrawable(color));
    }

    @Override
    @Deprecated
    public void setBackgroundDrawable(Drawable drawable) {
        // Passing the same drawable again returns early and skips the relayout. Bounds are set
        // here only if the view already has a size; otherwise onSizeChanged sets them.
        if (this.backgroundDrawable == drawable) {
            return;
        }
        this.backgroundDrawable = drawable;
        int width = getWidth();
        int height = getHeight();
        Drawable background = this.backgroundDrawable;
        if (background != null && width != 0 && height != 0) {
            background.setBounds(0, 0, width, height);
        }
        requestLayout();
        invalidate();
    }
}
