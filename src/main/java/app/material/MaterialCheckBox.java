/*
 * A check box that can tint its box from theme colours. The constructor reads an explicit button
 * tint and the use-theme-colors flag from styled attributes. onAttachedToWindow applies the theme
 * colours when the flag is on and no tint is set. setUseMaterialThemeColors switches between the
 * theme colour list, built once and cached, and no tint at all.
 */
package app.material;

import app.resources.AttrIds;
import app.resources.ResourceIds;
import app.resources.Styles;

import com.google.android.material.color.MaterialColors;

import com.google.android.material.resources.MaterialResources;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.internal.ThemeEnforcement;

public class MaterialCheckBox extends AppCompatCheckBox {
    private static final int DEF_STYLE_RES = Styles.checkBoxStyle;
    /**
     * Order must match the colors array in getMaterialThemeColorsTintList: enabled checked,
     * enabled unchecked, disabled checked, disabled unchecked; a negated id means that state must
     * be absent.
     */
    private static final int[][] CHECKED_STATES = {
            new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };
    /**
     * Built on first use and then reused.
     */
    @Nullable private ColorStateList themeColorsTintList;
    private boolean useMaterialThemeColors;

    public MaterialCheckBox(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, AttrIds.checkboxStyle);
    }

    public MaterialCheckBox(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The context is wrapped with the theme overlay before the super call, and the local
        // variable is then reassigned to getContext() so that the attributes below are read under
        // that overlay.
        super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, DEF_STYLE_RES), attrs, defStyleAttr);
        context = getContext();
        TypedArray array = ThemeEnforcement.obtainStyledAttributes(
                context,
                attrs,
                ResourceIds.MaterialCheckBox,
                defStyleAttr,
                DEF_STYLE_RES);
        if (array.hasValue(ResourceIds.MaterialCheckBox_buttonTint)) {
            CompoundButtonCompat.setButtonTintList(
                    this,
                    MaterialResources.getColorStateList(
                            context,
                            array,
                            ResourceIds.MaterialCheckBox_buttonTint));
        }
        // Defaults to false when the attribute is absent.
        useMaterialThemeColors =
                array.getBoolean(ResourceIds.MaterialCheckBox_useMaterialThemeColors, false);
        // Recycled only after all reads, since the TypedArray cannot be used afterwards.
        array.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (themeColorsTintList == null) {
            int colorControlActivated = MaterialColors.getColor(this, AttrIds.colorControlActivated);
            int colorOnSurface = MaterialColors.getColor(this, AttrIds.colorOnSurface);
            int colorSurface = MaterialColors.getColor(this, AttrIds.colorSurface);
            int[][] states = CHECKED_STATES;
            int[] colors = new int[states.length];
            // layer draws the second colour over the surface at the given alpha: 1.0 gives the
            // full activated colour, while 0.54 and 0.38 blend on-surface over it at 54% and 38%.
            int checkedColor = MaterialColors.layer(colorSurface, colorControlActivated, 1.0f);
            int uncheckedColor = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
            int disabledCheckedColor = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            int disabledUncheckedColor = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            colors[0] = checkedColor;
            colors[1] = uncheckedColor;
            colors[2] = disabledCheckedColor;
            colors[3] = disabledUncheckedColor;
            themeColorsTintList = new ColorStateList(states, colors);
        }
        return themeColorsTintList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An explicit tint wins: theme colours are applied on attach only when no tint is set yet.
        if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Turning the flag off clears any tint, including one set from the buttonTint
            // attribute.
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }
}
