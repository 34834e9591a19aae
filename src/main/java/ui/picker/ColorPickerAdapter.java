/*
 * Shows each color from a resource int array as a SwatchView in a RecyclerView and tracks one
 * selected index. onCreateViewHolder builds square swatches with a left margin. onBindViewHolder
 * fills in the color and chooses a border by position. A click moves the selection, rebinds the
 * old and new rows and reports the new color to the listener. selectColor moves the selection from
 * a hex string without calling the listener.
 */
package ui.picker;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.util.CommonDimenIds;
import app.wallpaper.util.ArrayIds;
import app.wallpaper.util.DimenIds;

import app.widget.SwatchView;

import com.norravo.wallpaper.dialog.base.ColorFontListener;

import kotlin.collections.ArraysKt;

public final class ColorPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int[] colors;
    private final int defaultBorderWidth;
    private ColorFontListener selectionListener;
    /**
     * Starts at 1 from the constructor; getSelectedColor returns -1 whenever it is outside the
     * color array, for example when the array is empty.
     */
    private int selectedIndex;
    private final int itemSize;
    private final int selectedBorderWidth;
    private final Context context;

    public ColorPickerAdapter(Context mContext) {
        super();
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        context = mContext;
        int[] intArray = mContext.getResources().getIntArray(ArrayIds.pickerColors);
        Intrinsics.checkNotNullExpressionValue(intArray, "getIntArray(...)");
        this.colors = intArray;
        // Both border widths read the same dimension resource, so they hold the same pixel size.
        this.selectedBorderWidth = mContext.getResources().getDimensionPixelSize(CommonDimenIds.borderWidth);
        this.itemSize = mContext.getResources().getDimensionPixelSize(DimenIds.colorItemSize);
        defaultBorderWidth = mContext.getResources().getDimensionPixelSize(CommonDimenIds.borderWidth);
        this.selectedIndex = 1;
    }

    /**
     * i is the position captured when the row was bound. Clicking the row that is already selected
     * does nothing and sends no callback.
     */
    private static final void onSwatchClicked(int i, ColorPickerAdapter colorPickerAdapter, View view) {
        int previousIndex = colorPickerAdapter.selectedIndex;

        if (i != previousIndex) {
            colorPickerAdapter.selectedIndex = i;
            // Both rows are refreshed so the old one loses its selected border and the new one
            // gains it.
            colorPickerAdapter.notifyItemChanged(previousIndex);
            colorPickerAdapter.notifyItemChanged(colorPickerAdapter.selectedIndex);

            ColorFontListener listener = colorPickerAdapter.selectionListener;
            if (listener != null) {
                listener.onColorSelected(colorPickerAdapter.colors[i]);
            }
        }
    }

    public final int getSelectedColor() {
        // getOrNull returns null for an index outside 0 to length - 1, which maps to -1.
        Integer colorInt = ArraysKt.getOrNull(this.colors, this.selectedIndex);
        return colorInt != null ? colorInt.intValue() : -1;
    }

    public final void setSelectionListener(ColorFontListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public int getItemCount() {
        return this.colors.length;
    }

    public final void selectColor(String hexColor) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. If no
        // entry matches, the selection stays as it was and nothing is refreshed. The first
        // matching entry wins when colors repeat.
        int targetColor = Color.parseColor(hexColor);
        int length = this.colors.length;

        for (int i = 0; i < length; i++) {
            if (this.colors[i] == targetColor) {
                this.selectedIndex = i;
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        SwatchView swatch = ((ColorSwatchHolder) holder).getSwatch();
        swatch.setImageDrawable(new ColorDrawable(this.colors[position]));

        // The selected row is checked first, so position 0 shows the selected border when chosen
        // and otherwise a default width with a fixed outline color. All other rows end with no
        // border.
        if (position == this.selectedIndex) {
            swatch.setBorderWidth(this.selectedBorderWidth);
            swatch.setBorderColor(Color.parseColor("#007AFF"));
        } else if (position == 0) {
            swatch.setBorderWidth(this.defaultBorderWidth);
            swatch.setBorderColor(Color.parseColor("#48484A"));
        } else {
            swatch.setBorderWidth(this.selectedBorderWidth);
            swatch.setBorderWidth(0);
        }

        // The listener keeps the position from bind time, which stays correct because the adapter
        // refreshes rows whenever the selection changes.
        swatch.setOnClickListener(v -> ColorPickerAdapter.onSwatchClicked(position, this, v));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        SwatchView view = new SwatchView(this.context);
        view.setBorderWidth(0);

        // Each swatch is a square of itemSize pixels with a margin on the left side only.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(this.itemSize, this.itemSize);
        params.setMargins(this.context.getResources().getDimensionPixelSize(DimenIds.colorItemMargin), 0, 0, 0);
        view.setLayoutParams(params);

        return new ColorSwatchHolder(view);
    }

    public static final class ColorSwatchHolder extends RecyclerView.ViewHolder {
        private SwatchView swatch;

        public ColorSwatchHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");

            // The cast holds because onCreateViewHolder always creates a SwatchView as the item
            // view.
            this.swatch = (SwatchView) itemView;
        }

        public final SwatchView getSwatch() {
            return this.swatch;
        }
    }
}
