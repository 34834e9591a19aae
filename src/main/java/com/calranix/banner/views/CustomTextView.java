/*
 * Text view that, at construction, replaces its typeface with the banner font from TypefaceCache,
 * overriding any typeface the superclass read from XML.
 */
package com.calranix.banner.views;

import banner.FontResources;
import app.widgets.TypefaceCache;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class CustomTextView extends AppCompatTextView {

    public CustomTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TypefaceCache.INSTANCE.getTypeface(context, FontResources.bannerFont));
    }
}
