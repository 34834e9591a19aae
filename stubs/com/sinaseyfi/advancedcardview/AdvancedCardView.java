// Stand-in for AdvancedCardView (com.sinaseyfi:advancedcardview, not served by Maven Central): a
// FrameLayout that draws its card, a translucent rounded rectangle, behind its children.
package com.sinaseyfi.advancedcardview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdvancedCardView extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public AdvancedCardView(Context context) {
        this(context, null);
    }

    public AdvancedCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvancedCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = 16 * getResources().getDisplayMetrics().density;
        paint.setColor(0x59FFFFFF);
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, paint);
        super.onDraw(canvas);
    }
}
