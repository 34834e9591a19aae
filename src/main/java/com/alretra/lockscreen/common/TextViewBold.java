/*
 * A text view whose two constructors both replace the typeface with one from TypefaceCache for a
 * fixed resource id. Instances built from code or from a layout therefore use the same font.
 */
package com.alretra.lockscreen.common;

import app.widgets.TypefaceCache;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewBold extends AppCompatTextView {
    public TextViewBold(Context context) {
        super(context);
        setupTypeface(context);
    }

    private void setupTypeface(Context context) {
        setTypeface(
                TypefaceCache.INSTANCE.getTypeface(context, 2131296263)
        );
    }

    public TextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTypeface(context);
    }
}
