/*
 * A text view for clock digits whose typeface is chosen by a small numeric font code, either from
 * its XML attribute at construction or later through setupFont. It also fades in or out whenever
 * its visibility really changes. Both paths map codes 1 to 5 to their own typefaces and any other
 * code to a shared default. Failures fall back to another typeface in the constructor and are
 * ignored in setupFont.
 */
package com.alretra.lockscreen.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;

import app.widgets.TypefaceCache;

public class ClockTextView extends AppCompatTextView {

    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;
    /**
     * Kept so setupFont can look up typefaces after construction.
     */
    public Context context;

    public ClockTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;

        if (attrs != null) {
            try {
                TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClockTextView);
                // Reads the first attribute of the ClockTextView styleable as an integer font
                // code, defaulting to 0, which falls to the default branch below.
                int id = a.getInt(0, 0);

                // font resource ids
                switch (id) {
                    case 1:
                        this.setTypeface(TypefaceCache.INSTANCE.getTypeface(context, 2131296257));
                        break;
                    case 2:
                        this.setTypeface(TypefaceCache.INSTANCE.getTypeface(context, 2131296258));
                        break;
                    case 3:
                        this.setTypeface(TypefaceCache.INSTANCE.getTypeface(context, 2131296260));
                        break;
                    case 4:
                        this.setTypeface(TypefaceCache.INSTANCE.getTypeface(context, 2131296269));
                        break;
                    case 5:
                        this.setTypeface(TypefaceCache.INSTANCE.getTypeface(context, 2131296259));
                        break;
                    default:
                        this.setTypeface(TypefaceCache.INSTANCE.getTypeface(context, 2131296267));
                }

                a.recycle();
            } catch (Exception e) {
                // Used if reading the attributes or loading a typeface throws; recycle is skipped
                // on that path.
                try {
                    this.setTypeface(TypefaceCache.INSTANCE.getTypeface(context, 2131296262));
                } catch (Exception ignored) {
                    // Returning here also skips loading the fade animations, so they stay null and
                    // setVisibility switches without animating.
                    return;
                }
            }
        } else {
            try {
                this.setTypeface(TypefaceCache.INSTANCE.getTypeface(context, 2131296262));
            } catch (Exception ignored) {
                return;
            }
        }

        try {
            fadeInAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
            fadeOutAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Animates and toggles enabled only on a real change; setting the current visibility again
        // still reaches super but starts no animation.
        if (getVisibility() != visibility) {
            if (visibility == VISIBLE) {
                setEnabled(true);
                if (fadeInAnimation != null) {
                    startAnimation(fadeInAnimation);
                }
            } else {
                // INVISIBLE and GONE are treated alike: both disable the view and play the
                // fade-out.
                setEnabled(false);
                if (fadeOutAnimation != null) {
                    startAnimation(fadeOutAnimation);
                }
            }
        }
        super.setVisibility(visibility);
    }

    public void setupFont(int font) {

        // Uses the same code-to-typeface table as the constructor; on failure the current typeface
        // is kept.
        try {
            switch (font) {
                case 1:
                    this.setTypeface(TypefaceCache.INSTANCE.getTypeface(context, 2131296257));
                    break;
                case 2:
                    this.setTypeface(TypefaceCache.INSTANCE.getTypeface(context, 2131296258));
                    break;
                case 3:
                    this.setTypeface(TypefaceCache.INSTANCE.getTypeface(context, 2131296260));
                    break;
                case 4:
                    this.setTypeface(TypefaceCache.INSTANCE.getTypeface(context, 2131296269));
                    break;
                case 5:
                    this.setTypeface(TypefaceCache.INSTANCE.getTypeface(context, 2131296259));
                    break;
                default:
                    this.setTypeface(TypefaceCache.INSTANCE.getTypeface(context, 2131296267));
            }
        } catch (Exception ignored) {
        }
    }
}
