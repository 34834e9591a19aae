/*
 * Lists lock-screen previews in a RecyclerView. Each row shows an image loaded by Glide in a home
 * button, next to a PreviewDataLock view fed with the item. Tapping the home button passes the
 * item's lock id to onUpdateHome; tapping the lock view passes it to onUpdateLock. The list starts
 * empty and is replaced whole through setItems.
 */
package com.norravo.wallpaper.view;

import app.wallpaper.model.LockScreenItem;
import app.wallpaper.util.IdRes;
import app.wallpaper.util.LayoutIds;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.norravo.wallpaper.common.PreviewDataLock;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class PreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Function1<Long, Unit> onUpdateHome;
    private final Function1<Long, Unit> onUpdateLock;
    private List<LockScreenItem> items;

    public PreviewAdapter(Function1<? super Long, Unit> onUpdateHome, Function1<? super Long, Unit> onUpdateLock) {
        // Unchecked casts narrow the wildcard callback types so they can be invoked with a Long
        // lock id.
        this.onUpdateHome = (Function1<Long, Unit>) onUpdateHome;
        this.onUpdateLock = (Function1<Long, Unit>) onUpdateLock;
        this.items = CollectionsKt.emptyList();
    }

    public final LockScreenItem getItem(int position) {
        // Returns null instead of throwing for an out-of-range position, including the -1 that
        // RecyclerView reports for a holder with no known position.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setItems(List<LockScreenItem> items) {
        // The list is stored by reference and every row is bound again.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PreviewViewHolder) {
            LockScreenItem item = items.get(position);
            // Preview is loaded at 30% of the screen width with a 1:2 aspect ratio
            float width = holder.itemView.getContext().getResources().getDisplayMetrics().widthPixels * 0.3F;
            Glide.with(holder.itemView.getContext()).load(item.getEffectivePath())
                    .apply(new RequestOptions().override((int) width, (int) (2.0F * width))).skipMemoryCache(true)
                    .into(((PreviewViewHolder) holder).getHomeButton());
            ((PreviewDataLock) holder.itemView.findViewById(IdRes.preview_lock)).setData(item, 0.6F);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_preview, parent, false);
        return new PreviewViewHolder(view);
    }

    private static void onHomeClick(PreviewAdapter adapter, PreviewViewHolder holder, View view) {
        // The position is read when the tap happens, so taps stay correct after items move. If the
        // holder has no position, getItem returns null and no callback runs.
        LockScreenItem item = adapter.getItem(holder.getAbsoluteAdapterPosition());
        if (item != null) {
            adapter.onUpdateHome.invoke(item.getLockId());
        }
    }

    private static void onLockClick(PreviewAdapter adapter, PreviewViewHolder holder, View view) {
        LockScreenItem item = adapter.getItem(holder.getAbsoluteAdapterPosition());
        if (item != null) {
            adapter.onUpdateLock.invoke(item.getLockId());
        }
    }

    private final class PreviewViewHolder extends RecyclerView.ViewHolder {
        private final PreviewDataLock lockPreview;
        private final ImageView homeButton;

        public PreviewViewHolder(View view) {
            super(view);
            View lockView = view.findViewById(IdRes.preview_lock);
            lockPreview = (PreviewDataLock) lockView;
            View homeView = view.findViewById(IdRes.home_button);
            homeButton = (ImageView) homeView;
            PreviewViewHolder holder = this;
            // Listeners are attached once per holder and look up the item on each tap, so binding
            // does not need to reset them.
            homeButton.setOnClickListener(clicked -> onHomeClick(PreviewAdapter.this, holder, clicked));
            lockPreview.setOnClickListener(clicked -> onLockClick(PreviewAdapter.this, holder, clicked));
        }

        public final ImageView getHomeButton() {
            return homeButton;
        }
    }
}
