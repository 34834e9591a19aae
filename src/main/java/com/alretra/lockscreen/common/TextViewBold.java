package com.alretra.lockscreen.common;

import fonts.FontLoader;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.C_2;

public class TextViewBold extends C_2 {
    public TextViewBold(Context context) {
        super(context);
        setupTypeface(context);
    }

    /**
     * Called after super in both constructors, so this font replaces any typeface set from
     * attributes.
     */
    private void setupTypeface(Context context) {
        setTypeface(
                FontLoader
                        .getInstance()
                        .getFont(context, 2131296263)
        );
    }

    public TextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTypeface(context);
    }
}
