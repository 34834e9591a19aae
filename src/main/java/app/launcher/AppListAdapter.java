/*
 * Shows a grid or list of app icons, each cell loaded from an AppIcon's drawable with its label
 * underneath. onCreateViewHolder inflates one ItemImageBinding per cell, and onBindViewHolder
 * hands the AppIcon at that position to the holder's bind.
 */
package app.launcher;

import app.databinding.ItemImageBinding;

import app.notification.AppIcon;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

public final class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    /**
     * Held as given. getItemCount and onBindViewHolder read it on each call, so changes show only
     * after the adapter is notified.
     */
    private final List<AppIcon> appList;

    public AppListAdapter(List<AppIcon> appList) {
        this.appList = appList;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemImageBinding binding = ItemImageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new AppViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        AppIcon appInfo = this.appList.get(position);
        holder.bind(appInfo);
    }

    @Override
    public int getItemCount() {
        return this.appList.size();
    }

    public final class AppViewHolder extends RecyclerView.ViewHolder {
        private final ItemImageBinding binding;

        public AppViewHolder(ItemImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bind(AppIcon appInfo) {
            // Glide loads the drawable into the image view asynchronously, while the caption text
            // is set at once.
            Glide.with(this.binding.getRoot().getContext()).load(appInfo.getDrawable()).into(this.binding.image);
            this.binding.caption.setText(appInfo.getLabel());
        }
    }
}
