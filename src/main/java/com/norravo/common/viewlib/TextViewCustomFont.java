package com.norravo.common.viewlib;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

/**
 * The font text view under this library's name: it is the app's TextViewCustomFont, so a layout
 * that declares this class serves bindings of either name.
 */
public class TextViewCustomFont extends com.alretra.lockscreen.common.TextViewCustomFont {

    public TextViewCustomFont(@NonNull Context context) {
        this(context, null);
    }

    public TextViewCustomFont(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewCustomFont(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
