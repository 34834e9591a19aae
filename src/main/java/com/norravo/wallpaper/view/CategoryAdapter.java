/*
 * Builds a RecyclerView of wallpaper categories. The constructor keeps only categories that have
 * wallpapers or whose key is "image", sorts them ascending by order with CategoryComparator, and
 * copies them into the adapter's own list, which does not change afterwards. Each row shows the
 * category thumbnail and name. A tap sends the category key to the CategoryClickListener most
 * recently set, if there is one.
 */
package com.norravo.wallpaper.view;

import app.wallpaper.model.WallpaperCategory;
import app.wallpaper.util.IdRes;
import app.wallpaper.util.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    /**
     * Filled once in the constructor; positions in onBindViewHolder index straight into it.
     */
    private final ArrayList<WallpaperCategory> categories;
    private CategoryClickListener listener;

    public CategoryAdapter(List<WallpaperCategory> list) {
        Collection arrayList;
        this.categories = new ArrayList<>();
        if (list != null) {
            Iterable<WallpaperCategory> source = list;
            Collection<WallpaperCategory> filtered = new ArrayList<>();
            // Keep categories that have wallpapers, plus the "image" category even when empty
            for (WallpaperCategory wallpaperCategory : source) {
                boolean hasItems = !wallpaperCategory.getWallpaperItems().isEmpty();
                if (hasItems || "image".equals(wallpaperCategory.getCategory())) {
                    filtered.add(wallpaperCategory);
                }
            }
            // Example: A (order 2, 3 items), B (order 1, empty, key "image") and C (order 0,
            // empty) become [B, A]. C is dropped because it is empty and is not "image".
            List sorted = CollectionsKt.sortedWith(filtered, new CategoryComparator());
            arrayList = sorted != null ? (Collection) sorted : (Collection) CollectionsKt.emptyList();
        } else {
            arrayList = (Collection) CollectionsKt.emptyList();
        }
        // addAll copies the elements, so later edits to the caller's list do not reach the
        // adapter. A null list gives no rows.
        this.categories.addAll(arrayList);
    }

    /**
     * The listener is read when the tap happens, so a listener set after rows are bound still gets
     * taps; with none set the tap is ignored. The key from getCategory is sent, not the display
     * name.
     */
    private static final void onCategoryClick(CategoryAdapter categoryAdapter, WallpaperCategory wallpaperCategory, View view) {
        CategoryClickListener listener = categoryAdapter.listener;
        if (listener != null) {
            listener.onCategorySelected(wallpaperCategory.getCategory());
        }
    }

    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView titleView;

        public CategoryViewHolder(View viewCategory) {
            super(viewCategory);

            View findViewById = viewCategory.findViewById(IdRes.category_title);
            this.titleView = (TextView) findViewById;
            View findViewById2 = viewCategory.findViewById(IdRes.category_icon);
            this.iconView = (ImageView) findViewById2;
        }

        public final void bind(WallpaperCategory item) {
            this.iconView.setImageBitmap(item.getThumbnail());
            this.titleView.setText(item.getName());
        }
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        WallpaperCategory item = this.categories.get(position);
        WallpaperCategory wallpaperCategory = item;
        holder.bind(wallpaperCategory);
        // The click listener is replaced on every bind, so a recycled row reports the category it
        // now shows.
        holder.itemView.setOnClickListener(view -> onCategoryClick(CategoryAdapter.this, wallpaperCategory, view));
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    public final void setListener(CategoryClickListener listener) {
        this.listener = listener;
    }
}
