/*
 * Shows a list of Bitmap previews, one image per row. Each submitted list is diffed with
 * ImageDiffCallback, every row is inflated from the preview item layout, and its holder puts the
 * row's bitmap into the ImageView.
 */
package com.norravo.wallpaper.view;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.wallpaper.util.IdRes;
import app.wallpaper.util.LayoutIds;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

public final class ImagePreviewAdapter extends ListAdapter<Bitmap, ImagePreviewAdapter.ImagePreviewHolder> {
    public ImagePreviewAdapter() {
        super(new ImagePreviewAdapter.ImageDiffCallback());
    }

    @Override
    public void onBindViewHolder(@NonNull ImagePreviewAdapter.ImagePreviewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @NonNull
    @Override
    public ImagePreviewAdapter.ImagePreviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself, while passing the
        // parent still lets the layout params from the XML apply.
        View view = inflater.inflate(LayoutIds.itemImagePreview, parent, false);
        return new ImagePreviewAdapter.ImagePreviewHolder(view);
    }

    /**
     * Two distinct Bitmap objects with identical pixels count as the same item, but their contents
     * count as different because only reference equality passes. Such a row is therefore rebound
     * with the new object instead of being removed and inserted.
     */
    public static final class ImageDiffCallback extends DiffUtil.ItemCallback<Bitmap> {
        @Override
        public boolean areItemsTheSame(@NonNull Bitmap oldItem, @NonNull Bitmap newItem) {
            return oldItem.sameAs(newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull Bitmap oldItem, @NonNull Bitmap newItem) {
            return oldItem == newItem;
        }
    }

    public static final class ImagePreviewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;

        public ImagePreviewHolder(@NonNull View view) {
            super(view);
            imageView = itemView.findViewById(IdRes.previewImage);
        }

        public void bind(@NonNull Bitmap bitmap) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
