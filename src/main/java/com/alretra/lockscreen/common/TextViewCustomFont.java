package com.alretra.lockscreen.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.alretra.lockscreen.R;

import app.fonts.FontFamily;
import app.fonts.FontResourceKt;
import app.fonts.FontWeight;
import app.widgets.TypefaceCache;

/**
 * TextViewCustomFont is a TextView that applies a custom font, text color and text size
 * from its layout attributes and fades in or out when its visibility changes.
 */

public class TextViewCustomFont extends AppCompatTextView {

    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;

    public TextViewCustomFont(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewCustomFont(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The attributes are applied before the fade animations are loaded.
        applyCustomFont(context, attrs);

        // setVisibility checks both animations for null, which covers a call that arrives before
        // they are assigned.
        fadeInAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);

    }

    /**
     * Reads the font type, text color and text size attributes of this widget
     * and applies them to this TextView.
     *
     * @param context Android context.
     * @param attrs   AttributeSet to be used when reading attributes defined for this widget.
     */
    private void applyCustomFont(@NonNull Context context, @Nullable AttributeSet attrs) {

        // Without attributes only the default typeface is set, and colour and size stay as the
        // TextView had them.
        if (attrs == null) {
            setTypeface(TypefaceCache.INSTANCE.getTypeface(context, 2131296289));
            return;
        }

        int[] textAttrs = R.styleable.TextViewCustomFont;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, textAttrs, 0, 0);
        int fontType = typedArray.getInt(3, 0);
        // The current colour and size are the defaults, so an attribute left out keeps the
        // inherited value.
        int textColor = typedArray.getColor(1, getCurrentTextColor());
        float textSize = typedArray.getDimension(0, getTextSize());

        setTextColor(textColor);
        // getDimension returns pixels but setTextSize(float) takes sp. Dividing by scaledDensity
        // converts back, so 16sp at scaledDensity 2 gives 32 px and then 16.
        setTextSize(textSize / typedArray.getResources().getDisplayMetrics().scaledDensity);

        final Typeface typeface;
        // Types 5 and 6 share a typeface, and any other value, 0 included, gets the same typeface
        // as the no-attribute path. Keep this mapping the same as in setCustomFont.
        switch (fontType) {
            case 1:
                typeface = TypefaceCache.INSTANCE.getTypeface(context, 2131296285);
                break;
            case 2:
                typeface = TypefaceCache.INSTANCE.getTypeface(context, 2131296288);
                break;
            case 3:
                typeface = TypefaceCache.INSTANCE.getTypeface(context, 2131296286);
                break;
            case 4:
                typeface = TypefaceCache.INSTANCE.getTypeface(context, 2131296295);
                break;
            case 5:
            case 6:
                typeface = TypefaceCache.INSTANCE.getTypeface(context, 2131296290);
                break;
            default:
                typeface = TypefaceCache.INSTANCE.getTypeface(context, 2131296289);
                break;
        }

        setTypeface(typeface);

        // The array is recycled only after every read, including its getResources() call above.
        typedArray.recycle();

    }


    /**
     * Change Typeface of the current widget according to a given fontType.
     *
     * @param fontType integer that selects one of the custom fonts.
     */
    public void setCustomFont(int fontType) {
        final Typeface typeface;

        // This must match the mapping in applyCustomFont.
        switch (fontType) {
            case 1:
                typeface = TypefaceCache.INSTANCE.getTypeface(getContext(), 2131296285);
                break;
            case 2:
                typeface = TypefaceCache.INSTANCE.getTypeface(getContext(), 2131296288);
                break;
            case 3:
                typeface = TypefaceCache.INSTANCE.getTypeface(getContext(), 2131296286);
                break;
            case 4:
                typeface = TypefaceCache.INSTANCE.getTypeface(getContext(), 2131296295);
                break;
            case 5:
            case 6:
                typeface = TypefaceCache.INSTANCE.getTypeface(getContext(), 2131296290);
                break;
            default:
                typeface = TypefaceCache.INSTANCE.getTypeface(getContext(), 2131296289);
                break;
        }

        setTypeface(typeface);
    }

    /**
     * Sets the regular typeface of a lock screen's font family (LockScreenItem.font); an unknown id
     * keeps the current typeface.
     */
    public void setFont(int familyId) {
        FontFamily family = FontFamily.fromId(familyId);
        Integer fontRes = family == null ? null : FontResourceKt.getFontResource(family, FontWeight.Regular);
        if (fontRes != null) {
            setTypeface(TypefaceCache.INSTANCE.getTypeface(getContext(), fontRes));
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // The fade runs only on a real change, so repeating the same visibility does not restart
        // it. The enabled state follows visibility, and INVISIBLE and GONE both disable the view.
        if (getVisibility() != visibility) {
            if (visibility == View.VISIBLE) {
                this.setEnabled(true);
                if (null != fadeInAnimation) {
                    startAnimation(fadeInAnimation);
                }
            } else {
                this.setEnabled(false);
                if (null != fadeOutAnimation) {
                    startAnimation(fadeOutAnimation);
                }
            }
        }
        super.setVisibility(visibility);
    }
}
