/*
 * Shows wallpaper thumbnails in a RecyclerView and reports taps with the tapped WallpaperItem. The
 * list is replaced whole through setItems. When allItemsShown is false, the adapter adds one
 * padding cell at insertPosition and shifts later items by one. When it is true, as the
 * constructor sets it, rows map one to one onto items. View type 1 selects the padding layout and
 * 0 the wallpaper layout.
 */
package com.norravo.wallpaper.view;

import app.wallpaper.model.WallpaperItem;
import app.wallpaper.util.DimenIds;
import app.wallpaper.util.IdRes;
import app.wallpaper.util.LayoutIds;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Function1<WallpaperItem, Unit> onWallpaperClick;
    private final Fragment owner;
    /**
     * Adapter position of the padding cell; it is read only when allItemsShown is false.
     */
    private final int insertPosition;
    private final boolean allItemsShown;
    private List<WallpaperItem> items;

    public WallpaperAdapter(Function1<? super WallpaperItem, Unit> onWallpaperClick, Fragment owner, int insertPosition) {
        this.onWallpaperClick = (Function1<WallpaperItem, Unit>) onWallpaperClick;
        this.owner = owner;
        this.insertPosition = insertPosition;
        this.allItemsShown = true;
        this.items = CollectionsKt.emptyList();
    }

    public final boolean getAllItemsShown() {
        return allItemsShown;
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setItems(List<WallpaperItem> list) {
        items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: with allItemsShown false, 5 items and insertPosition 2 give 6 rows.
        return allItemsShown ? items.size() : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // When not all items are shown, an extra padding cell sits at insertPosition
        if (allItemsShown) {
            return 0;
        } else {
            return position == insertPosition ? 1 : 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (items.isEmpty()) return;
        if (holder instanceof WallpaperViewHolder) {
            // Continuing the example, row 2 is the padding cell and rows 3 to 5 bind items 2 to 4.
            // Rows before insertPosition bind their own index.
            if (position >= insertPosition && !allItemsShown) {
                ((WallpaperViewHolder) holder).bind(items.get(position - 1));
            } else {
                ((WallpaperViewHolder) holder).bind(items.get(position));
            }
        } else if (holder instanceof PaddingViewHolder) {
            ((PaddingViewHolder) holder).bind();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must match getItemViewType: 1 gives the padding cell, and any other value gives a
        // wallpaper thumbnail.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_wallpaper_padding, parent, false);
            return new PaddingViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_wallpaper, parent, false);
            return new WallpaperViewHolder(view);
        }
    }

    private final class WallpaperViewHolder extends RecyclerView.ViewHolder {

        private final ImageView thumbnail;

        public WallpaperViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(IdRes.wallpaper_thumbnail);
            this.thumbnail = (ImageView) findViewById;
        }

        public final void bind(final WallpaperItem item) {
            // Colors and emoji items carry a bitmap that is shown directly. Other items are loaded
            // from their name through Glide, tied to the thumbnail view's lifecycle.
            if ("colors".equals(item.getCategory()) || "emoji".equals(item.getCategory())) {
                thumbnail.setImageBitmap(item.getBitmap());
            } else {
                Glide.with(thumbnail).load(item.getName()).into(thumbnail);
            }
            // Set on every bind, so a recycled holder reports the item it now shows.
            itemView.setOnClickListener(view -> onItemClick(WallpaperAdapter.this, item, view));
        }
    }

    public final class PaddingViewHolder extends RecyclerView.ViewHolder {
        private final FrameLayout container;

        public PaddingViewHolder(View root) {
            super(root);
            View findViewById = root.findViewById(IdRes.padding_container);
            this.container = (FrameLayout) findViewById;

            int fakeWallpaperViewMargin = root.getContext().getResources().getDimensionPixelSize(DimenIds.fake_wallpaper_margin);
            // The padding is set once per holder here, which is why bind has nothing to do.
            container.setPadding(fakeWallpaperViewMargin, fakeWallpaperViewMargin, fakeWallpaperViewMargin, fakeWallpaperViewMargin);
        }

        public final void bind() {
        }
    }

    /**
     * Forwards the tapped item to the callback passed to the constructor.
     */
    private static final void onItemClick(WallpaperAdapter wallpaperAdapter, WallpaperItem wallpaperItem, View view) {
        wallpaperAdapter.onWallpaperClick.invoke(wallpaperItem);
    }
}
