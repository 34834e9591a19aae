/*
 * Shows a grid of round color swatches, one for each hex string in a fixed palette, and marks the
 * swatch that matches the current selection. getView reuses or creates an ImageView and sizes it
 * from dimension resources. It paints an oval whose fill and stroke are the palette color blended
 * over white at two strengths. setSelectedColor stores a new hex string and redraws the grid.
 */
package app.colorpicker;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.wallpaper.util.AppColors;
import app.wallpaper.util.DimenIds;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import kotlin.collections.CollectionsKt;
import color.ColorMath;

public final class ColorGridAdapter extends BaseAdapter {


    public static final Companion companion = new Companion(null);
    /**
     * List order fixes each swatch's position. Selection is found by exact, case-sensitive string
     * equality, so "#7295df" would match no entry, while the palette's own "#7295DF" would.
     */
    private static final List<String> palette = CollectionsKt.listOf(new String[]{
            "#079ecb", "#7295DF", "#9A7FDE", "#B055DD", "#C76C8D", "#D88578", "#DA9877", "#DDB476", "#DFC478", "#E4E090", "#D3D98B", "#A7C585",
            "#A2AE9B", "#92A4A9", "#A397A4", "#A5A097", "#E5E5E5", "#fefffe", "#ebebeb", "#d6d6d6", "#c2c2c2", "#adadad", "#999999", "#858585",
            "#707070", "#5c5c5c", "#474747", "#333333", "#000000", "#00374a", "#011d57", "#11053b", "#2e063d", "#3c071b", "#5c0701", "#5a1c00",
            "#583300", "#563d00", "#666100", "#4f5504", "#263e0f", "#004d65", "#012f7b", "#1a0a52", "#450d59", "#551029", "#831100", "#7b2900",
            "#7a4a00", "#785800", "#8d8602", "#6f760a", "#38571a", "#016e8f", "#0042a9", "#2c0977", "#61187c", "#791a3d", "#b51a00", "#ad3e00",
            "#a96800", "#a67b01", "#c4bc00", "#9ba50e", "#4e7a27", "#008cb4", "#0056d6", "#371a94", "#7a219e", "#99244f", "#e22400", "#da5100",
            "#d38301", "#d19d01", "#f5ec00", "#c3d117", "#669d34", "#00a1d8", "#0061fd", "#4d22b2", "#982abc", "#b92d5d", "#ff4015", "#ff6a00",
            "#ffab01", "#fcc700", "#fefb41", "#d9ec37", "#76bb40", "#01c7fc", "#3a87fd", "#5e30eb", "#be38f3", "#e63b7a", "#fe6250", "#fe8648",
            "#feb43f", "#fecb3e", "#fff76b", "#e4ef65", "#96d35f", "#52d6fc", "#74a7ff", "#864ffd", "#d357fe", "#ee719e", "#ff8c82", "#fea57d",
            "#fec777", "#fed977", "#fff994", "#eaf28f", "#b1dd8b", "#93e3fc", "#a7c6ff", "#b18cfe", "#e292fe", "#f4a4c0", "#ffb5af", "#ffc5ab",
            "#fed9a8", "#fde4a8", "#fffbb9", "#f1f7b7", "#cde8b5", "#cbf0ff", "#d2e2fe", "#d8c9fe", "#efcafe", "#f9d3e0", "#ffdad8", "#ffe2d6",
            "#feecd4", "#fef1d5", "#fdfbdd", "#f6fadb", "#deeed4"
    });

    private final Context context;
    private String selectedColor;

    public ColorGridAdapter(Context context) {
        this.context = context;
        // Equals the first palette entry, so position 0 is highlighted until setSelectedColor is
        // called.
        this.selectedColor = "#079ecb";
    }

    // Lighter tint: the color at alpha 177 blended over white.
    private int fillColor(int color) {
        // -1 is 0xFFFFFFFF, opaque white. Alpha 177 of 255 keeps roughly 69% of the color, giving
        // a paler tone than strokeColor's 215 (about 84%).
        return ColorMath.composite(ColorMath.withAlpha(color, 177), -1);
    }

    // Stronger tint: the color at alpha 215 blended over white.
    private int strokeColor(int color) {
        return ColorMath.composite(ColorMath.withAlpha(color, 215), -1);
    }

    public final String getSelectedColor() {
        return selectedColor;
    }

    public final void setSelectedColor(String color) {
        selectedColor = color;
        // Makes the grid call getView again, so both the previously selected swatch and the newly
        // selected one are repainted.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return palette.size();
    }

    @Override
    public Object getItem(int position) {
        return palette.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position works as a stable id because the palette never changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is an ImageView; any other view type gets a new
        // ImageView.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : null;
        if (imageView == null) imageView = new ImageView(context);
        int size = context.getResources().getDimensionPixelSize(DimenIds.swatchSize);
        // Color.parseColor throws IllegalArgumentException on a malformed string; every palette
        // entry uses the #rrggbb form.
        int colorInt = Color.parseColor(palette.get(position));
        int strokeWidth = context.getResources().getDimensionPixelSize(DimenIds.swatchStroke);
        boolean isSelected = Intrinsics.areEqual(selectedColor, palette.get(position));
        imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        // Padding insets only the image drawable. For example, with stroke 2 px and size 40 px, a
        // selected swatch's circle spans 32 px inside the outline ring drawn on the background.
        imageView.setPadding(strokeWidth * 2,strokeWidth * 2,strokeWidth * 2,strokeWidth * 2);
        // When selected, the background holds the selection ring and the image holds the padded
        // swatch. Otherwise the swatch itself is the background and fills the whole view.
        if (isSelected) {
            GradientDrawable outline = new GradientDrawable();
            outline.setShape(GradientDrawable.OVAL);
            outline.setStroke(strokeWidth, context.getColor(AppColors.selectionOutline));
            imageView.setBackground(outline);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(fillColor(colorInt));
            drawable.setStroke(strokeWidth, strokeColor(colorInt));
            imageView.setImageDrawable(drawable);
        } else {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(fillColor(colorInt));
            drawable.setStroke(strokeWidth, strokeColor(colorInt));
            imageView.setBackground(drawable);
            // Clears any image left on a recycled view that last showed a selected swatch.
            imageView.setImageDrawable(null);
        }
        return imageView;
    }

    /**
     * Has no members of its own; the constructor that takes a marker only delegates to the private
     * one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
