/*
 * Static helpers that style Android views from UI config objects, derive colors, and throttle
 * clicks. applyBackgroundStyle resolves color resources and either updates the view's existing
 * RippleDrawable or GradientDrawable in place or installs a new one. createRippleDrawable and
 * updateRippleDrawable pick the ripple color through the same rule built on scaleColor.
 * throttleAction and the throttled click listener share one static lastClickTime, so an accepted
 * call of either blocks both for about two seconds.
 */
package app.ui.style;

import androidx.core.graphics.ColorUtils;

import kotlin.jvm.internal.Intrinsics;

import app.language.config.BackgroundUiConfig;
import app.language.config.TextUiConfig;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewStyles {

    /**
     * Milliseconds of the last accepted throttled action. Starting at 0 makes the first elapsed
     * value huge, so the first call always runs.
     */
    private static long lastClickTime = 0;


    /**
     * Applies background style to a view.
     */
    public static final void applyBackgroundStyle(View view, BackgroundUiConfig config, float cornerRadius) {
        Intrinsics.checkNotNullParameter(view, "<this>");

        // A null config leaves the current background untouched.
        if (config == null) {
            return;
        }
        int backgroundColor = view.getContext().getColor(config.getBackgroundColorRes());
        int strokeWidth = config.getStrokeWidth();
        Integer strokeColorNullable = config.getStrokeColorRes();
        // A missing stroke color becomes 0, which is fully transparent ARGB.
        int strokeColor = strokeColorNullable != null ? view.getContext().getColor(strokeColorNullable) : 0;

        if (config.getHasRipple()) {
            // The existing ripple is reused only if updateRippleDrawable finds a GradientDrawable
            // content layer. Otherwise a new ripple replaces the background.
            boolean updated = updateRippleDrawable(view.getBackground(), backgroundColor, cornerRadius, strokeWidth, strokeColor);

            if (!updated) {
                view.setBackground(createRippleDrawable(backgroundColor, cornerRadius, strokeWidth, strokeColor));
            }
        } else {
            Drawable bg = view.getBackground();

            // An existing GradientDrawable is changed in place rather than replaced.
            GradientDrawable gradient = (bg instanceof GradientDrawable) ? (GradientDrawable) bg : null;

            if (gradient != null) {
                gradient.setColor(backgroundColor);
                gradient.setCornerRadius(cornerRadius);
                gradient.setStroke(strokeWidth, strokeColor);
            } else {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(backgroundColor);
                drawable.setCornerRadius(cornerRadius);
                drawable.setStroke(strokeWidth, strokeColor);
                view.setBackground(drawable);
            }
        }
    }


    public static final void applyTextStyle(TextView view, TextUiConfig uiConfig) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(uiConfig, "uiConfig");
        int color = view.getContext().getColor(uiConfig.getTextColorRes());
        view.setTextColor(color);

        Number textSize = uiConfig.getTextSize();
        if (textSize != null) {
            // The size is applied in raw pixels, not sp.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.floatValue());
        }

        Typeface textStyle = uiConfig.getTextStyle();
        if (textStyle != null) {
            view.setTypeface(textStyle);
        }

        Number textGravity = uiConfig.getTextGravity();
        if (textGravity != null) {
            view.setGravity(textGravity.intValue());
        }
    }

    public static final Context contextOf(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "<this>");
        Context context = holder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        return context;
    }

    public static int scaleColor$default(int i, float f, int i2, Object obj) {
        // Bit 2 of the mask means the scale argument was omitted, so 0.7 is used. A call of
        // (color, 0f, 2, null) therefore scales by 0.7.
        return scaleColor(i, (i2 & 2) != 0 ? 0.7f : f);
    }

    /**
     * Alpha is kept, and each RGB channel is multiplied, truncated and clamped to 0..255. For
     * example, 0xFF804020 scaled by 0.7 gives r 89, g 44, b 22, which is 0xFF592C16. A scale of
     * 1.5 on a channel of 200 clamps to 255.
     */
    public static final int scaleColor(int color, float scale) {
        int a = (color >> 24) & 0xFF;
        int r = (int) (((color >> 16) & 0xFF) * scale);
        int g = (int) (((color >> 8) & 0xFF) * scale);
        int b = (int) (((color) & 0xFF) * scale);

        r = Math.min(255, Math.max(0, r));
        g = Math.min(255, Math.max(0, g));
        b = Math.min(255, Math.max(0, b));

        return (a << 24) | (r << 16) | (g << 8) | b;
    }


    public static final RippleDrawable createRippleDrawable(int backgroundColor, float cornerRadius, int strokeWidth, Integer strokeColor) {
        // A fully transparent background gets a gray ripple at alpha 80. Any other background gets
        // a ripple 0.7 times its own color.
        ColorStateList rippleColor = Color.alpha(backgroundColor) == 0 ? ColorStateList.valueOf(ColorUtils.setAlphaComponent(Color.GRAY, 80)) : ColorStateList.valueOf(scaleColor$default(backgroundColor, 0.0f, 2, null));

        Intrinsics.checkNotNull(rippleColor);

        GradientDrawable content = new GradientDrawable();
        content.setColor(backgroundColor);
        content.setCornerRadius(cornerRadius);
        // Without a positive width and a color, the content layer has no stroke.
        if (strokeWidth > 0 && strokeColor != null) {
            content.setStroke(strokeWidth, strokeColor);
        }

        // The opaque white mask limits the ripple to the same rounded shape as the content.
        GradientDrawable mask = new GradientDrawable();
        mask.setColor(Color.WHITE);
        mask.setCornerRadius(cornerRadius);


        return new RippleDrawable(rippleColor, content, mask);
    }

    /**
     * True when the perceived luminance of the color is below the midpoint.
     */
    public static final boolean isColorDark(int color) {
        // Weighted RGB sum with alpha ignored. Pure red gives 255 × 0.299, about 76, so it counts
        // as dark; white gives 255, so it does not.
        double luminance = ((color >> 16) & 0xFF) * 0.299 + ((color >> 8) & 0xFF) * 0.587 + ((color) & 0xFF) * 0.114;
        return luminance < 128.0;
    }

    public static final boolean isTransparentColor(Integer num) {
        // A null color counts as transparent.
        if (num == null) {
            return true;
        }
        return Color.alpha(num.intValue()) == 0;
    }

    public static final boolean isTransparentColorResource(Context context, Integer num) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        if (num == null) {
            return true;
        }
        // num is a color resource id, resolved through the context before the alpha check.
        return isTransparentColor(context.getColor(num.intValue()));
    }

    /**
     * Runs the action unless another throttled action ran within the last two seconds.
     */
    public static final void throttleAction(Function0<Unit> action) {
        Intrinsics.checkNotNullParameter(action, "action");
        long elapsed = System.currentTimeMillis() - lastClickTime;
        // Elapsed values from 0 to 2000 ms are rejected. With a last time of 10000, a call at
        // 12000 is dropped and one at 12001 runs. A negative elapsed, from a clock moving back,
        // also runs.
        if (0 <= elapsed && elapsed < 2001) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        action.invoke();
    }

    public static final void setThrottledClickListener(View view, final View.OnClickListener onClickListener) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Every listener set this way shares the same throttle timestamp as
                // throttleAction.
                dispatchThrottledClick(onClickListener, it);
            }
        });
    }

    private static final void dispatchThrottledClick(View.OnClickListener onClickListener, View it) {
        View.OnClickListener onClickListener2 = onClickListener;
        long elapsed = System.currentTimeMillis() - lastClickTime;
        if (0 <= elapsed && elapsed < 2001) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        onClickListener2.onClick(it);
    }


    /**
     * Updates an existing ripple background in place; returns false when it cannot be reused.
     */
    public static final boolean updateRippleDrawable(Drawable drawable, int backgroundColor, float cornerRadius, int strokeWidth, Integer strokeColor) {
        if (!(drawable instanceof RippleDrawable)) return false;

        RippleDrawable rippleDrawable = (RippleDrawable) drawable;

        // Same ripple color rule as createRippleDrawable, so a reused ripple matches a freshly
        // built one.
        ColorStateList newRippleColor = Color.alpha(backgroundColor) == 0 ? ColorStateList.valueOf(ColorUtils.setAlphaComponent(Color.GRAY, 80)) : ColorStateList.valueOf(scaleColor$default(backgroundColor, 0f, 2, null));

        rippleDrawable.setColor(newRippleColor);


        // If no GradientDrawable exists under layer id 0, the method returns false and the caller
        // installs a new ripple.
        Drawable layer = rippleDrawable.findDrawableByLayerId(0);

        if (layer instanceof GradientDrawable) {
            GradientDrawable gd = (GradientDrawable) layer;
            gd.setColor(backgroundColor);

            if (strokeWidth > 0 && strokeColor != null) {
                gd.setStroke(strokeWidth, strokeColor);
            } else {
                // With no stroke, the width is kept but the color is set to transparent 0, which
                // hides any earlier stroke color.
                gd.setStroke(strokeWidth, 0);
            }

            if (gd.getCornerRadius() != cornerRadius) {
                gd.setCornerRadius(cornerRadius);
            }


            // The mask corners are kept in step with the content so the ripple clip matches the
            // new shape.
            Drawable maskDrawable = rippleDrawable.findDrawableByLayerId(android.R.id.mask);
            if (maskDrawable instanceof GradientDrawable) {
                GradientDrawable maskShape = (GradientDrawable) maskDrawable;
                if (maskShape.getCornerRadius() != cornerRadius) {
                    maskShape.setCornerRadius(cornerRadius);
                }
            }

            // True even when no mask layer was found, because the content layer was updated.
            return true;
        }
        return false;
    }
}
