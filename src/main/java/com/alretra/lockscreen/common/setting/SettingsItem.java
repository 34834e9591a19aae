/*
 * Builds a clickable, focusable settings row by inflating an icon-and-text layout into itself and
 * setting up its views once, from the settingsItem styleable attributes read in the constructor.
 */
package com.alretra.lockscreen.common.setting;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.databinding.IconTextBinding;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alretra.lockscreen.R;

public final class SettingsItem extends ConstraintLayout {
    private final IconTextBinding binding;

    /**
     * Passes mask 4, so defStyle becomes 0 while attrs is kept.
     */
    public SettingsItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public SettingsItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        IconTextBinding binding = IconTextBinding.inflate(LayoutInflater.from(context), this, true);
        this.binding = binding;

        // Each value is read by its index in R.styleable.settingsItem; recycle in finally releases
        // the TypedArray even if a read throws.
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.settingsItem, 0, 0);

        try {
            int iconId = styledAttributes.getResourceId(2, 2131755008);
            // A non-positive resource id leaves the layout's own end icon unchanged.
            if (iconId > 0) {
                binding.endIcon.setImageResource(iconId);
            }

            CharSequence text = styledAttributes.getString(3);
            // Null or empty text keeps the caption the layout already has.
            if (text != null && text.length() != 0) {
                binding.captionText.setText(text);
            }

            boolean showArrow = styledAttributes.getBoolean(1, false);
            // True at index 1 makes the divider INVISIBLE (4), which keeps its space; false makes
            // it VISIBLE (0).
            binding.dividerView.setVisibility(showArrow ? 4 : 0);

            boolean hideStartIcon = styledAttributes.getBoolean(0, false);
            // True at index 0 makes the start icon GONE (8), so it takes no space.
            binding.startIcon.setVisibility(hideStartIcon ? 8 : 0);
        } finally {
            styledAttributes.recycle();
        }

        setClickable(true);
        setFocusable(true);
    }

    /**
     * Bit 2 of mask drops attributeSet to null and bit 4 resets defStyle to 0; e.g. mask 6 yields
     * (context, null, 0).
     */
    public SettingsItem(Context context, AttributeSet attributeSet, int defStyle, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyle);
    }
}
