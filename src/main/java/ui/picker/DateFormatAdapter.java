/*
 * Lists date format items as rows with a label, a divider and an optional checkmark, with one
 * index marked as selected. A row click moves the mark by refreshing the old and new rows, then
 * reports the click to the listener, even when the row was already selected. setSelectedIndex
 * moves the mark from outside and rebinds every row.
 */
package ui.picker;

import app.wallpaper.util.IdRes;
import app.wallpaper.util.LayoutIds;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norravo.common.viewlib.TextViewCustomFont;

import java.util.ArrayList;

public class DateFormatAdapter extends RecyclerView.Adapter<DateFormatAdapter.DateFormatViewHolder> {

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    private final ArrayList<DateFormatItem> formats;

    private final ItemClickListener listener;

    private int selectedIndex = 0;

    public DateFormatAdapter(ArrayList<DateFormatItem> dateFormats,
                             ItemClickListener itemClickListener) {

        formats = dateFormats;

        listener = itemClickListener;

    }

    /**
     * The listener is called on every click, including repeats on the selected row, so callers see
     * each tap.
     */
    private void onItemClicked(int position, DateFormatViewHolder holder, View v) {
        if (selectedIndex != position) {
            int lastPosition = selectedIndex;
            selectedIndex = position;
            notifyItemChanged(lastPosition);
            notifyItemChanged(selectedIndex);
        }
        listener.onItemClick(holder.itemView, position);
    }

    @Override
    public void onBindViewHolder(@NonNull DateFormatViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        DateFormatItem dateFormat = formats.get(position);
        holder.label.setText(dateFormat.getLabel());

        // The last row hides its divider with INVISIBLE, which keeps its space so row heights stay
        // the same.
        holder.divider.setVisibility(
                position == formats.size() - 1 ? View.INVISIBLE : View.VISIBLE);

        holder.itemView.setOnClickListener(v -> onItemClicked(position, holder, v));

        // The checkmark view may be missing from the layout; rows then show no selection mark.
        if (holder.checkmark != null) {
            holder.checkmark.setVisibility(selectedIndex != position ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public DateFormatViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.itemDateFormat, parent, false);
        return new DateFormatViewHolder(view);
    }

    public static class DateFormatViewHolder extends RecyclerView.ViewHolder {

        final TextViewCustomFont label;
        final View divider;
        final View checkmark;

        public DateFormatViewHolder(@NonNull View itemView) {
            super(itemView);
            label = (TextViewCustomFont) itemView.findViewById(IdRes.dateFormatText);
            divider = itemView.findViewById(IdRes.dateFormatDivider);
            checkmark = itemView.findViewById(IdRes.dateFormatCheck);
        }

    }

    @Override
    public int getItemCount() {
        return formats.size();
    }

    /**
     * No range check: an index outside the list leaves every checkmark hidden.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

}
