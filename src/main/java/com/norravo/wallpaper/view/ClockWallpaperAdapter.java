/*
 * Shows wallpaper items as clock previews in a RecyclerView. Each row sets its size from the
 * screen width when it is created. On bind, a row shows either the item's bitmap or two images
 * loaded by Glide, adds the current date and a 24-hour time, and sends taps with the item and its
 * position to the WallpaperListCallback. The item list is kept by reference, not copied.
 */
package com.norravo.wallpaper.view;

import app.fonts.FontFamily;
import app.wallpaper.model.WallpaperItem;
import res.BoolIds;
import app.wallpaper.util.IdRes;
import app.wallpaper.util.LayoutIds;
import app.navigation.ScreenSize;
import app.extensions.ExtensionsKt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public final class ClockWallpaperAdapter extends RecyclerView.Adapter<ClockWallpaperAdapter.ImagePairViewHolder> {

    private final List<WallpaperItem> items;
    private final WallpaperListCallback onWallpaperClick;

    public ClockWallpaperAdapter(List<WallpaperItem> wallpaperItems, WallpaperListCallback onWallpaperClick) {
        this.items = wallpaperItems;
        this.onWallpaperClick = onWallpaperClick;
    }

    private static final void onItemClick(ClockWallpaperAdapter clockWallpaperAdapter, WallpaperItem wallpaperItem, int position, View view) {
        clockWallpaperAdapter.onWallpaperClick.onWallpaperSelected(wallpaperItem, position);
    }

    public static final class ImagePairViewHolder extends RecyclerView.ViewHolder {
        private final ImageView leftImage;
        private final ImageView rightImage;

        public ImagePairViewHolder(View itemView) {
            super(itemView);

            View findViewById = itemView.findViewById(IdRes.left_image);
            this.leftImage = (ImageView) findViewById;
            View findViewById2 = itemView.findViewById(IdRes.right_image);
            this.rightImage = (ImageView) findViewById2;
            boolean isTablet = itemView.getContext().getResources().getBoolean(BoolIds.is_tablet);

            // Items take a third of the screen width (a quarter on tablets) and are twice as tall as wide
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            // Example: on a 1080 px wide phone a row is 360 px wide and 720 px tall; on a tablet
            // the width divisor is 4. getLayoutParams is non-null here because onCreateViewHolder
            // inflates with the parent.
            lp.width = (int) (ScreenSize.getScreenWidth(itemView.getContext()) / (isTablet ? 4f : 3f));
            lp.height = (int) (lp.width / 0.5f);
            itemView.setLayoutParams(lp);
        }

        public final ImageView getLeftImage() {
            return leftImage;
        }

        public final ImageView getRightImage() {
            return rightImage;
        }
    }

    @Override
    public void onBindViewHolder(ImagePairViewHolder holder, int position) {
        if (items.isEmpty()) return;

        WallpaperItem item = items.get(position);
        // Colors and emoji items show only the left image, from their bitmap.
        if ("colors".equals(item.getCategory()) || "emoji".equals(item.getCategory())) {
            // Clearing both views cancels any Glide load still pending from a recycled row, so it
            // cannot overwrite the bitmap set below, and empties what Glide had put in them.
            Glide.with(holder.itemView.getContext().getApplicationContext()).clear(holder.getLeftImage());
            Glide.with(holder.itemView.getContext().getApplicationContext()).clear(holder.getRightImage());
            holder.getLeftImage().setImageBitmap(item.getBitmap());
        } else {
            // The left image is loaded from the item's name and the right from its subtitle, both
            // center-cropped. The application context ties these requests to the app rather than
            // to one screen.
            Glide.with(holder.itemView.getContext().getApplicationContext())
                    .load(item.getName())
                    .centerCrop()
                    .into(holder.getLeftImage());
            Glide.with(holder.itemView.getContext().getApplicationContext())
                    .load(item.getSubtitle())
                    .centerCrop()
                    .into(holder.getRightImage());
        }

        // Date and time are read once per bind, so the text shows the moment the row was bound and
        // changes only when the row is bound again.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());

        TextViewCustomFont tvDay = (TextViewCustomFont) holder.itemView.findViewById(IdRes.date_text);
        tvDay.setText(ExtensionsKt.getDateFormat(0).format(calendar.getTime()));

        ClockTextView tvTime = (ClockTextView) holder.itemView.findViewById(IdRes.clock_text);
        tvTime.applyFont(700, FontFamily.Inter.INSTANCE);

        // "HH:mm" gives 24-hour time with leading zeros, for example 09:05 or 21:40, in the
        // default locale.
        SimpleDateFormat outputFormatter = new SimpleDateFormat("HH:mm");
        String formattedTimeString = outputFormatter.format(calendar.getTime());

        tvTime = (ClockTextView) holder.itemView.findViewById(IdRes.clock_text);
        tvTime.setText(formattedTimeString);

        // The position is captured at bind time, so the callback gets the index the row had when
        // it was last bound.
        holder.itemView.setOnClickListener(view -> onItemClick(ClockWallpaperAdapter.this, item, position, view));

    }

    @Override
    public ImagePairViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_clock_wallpaper, parent, false);
        return new ImagePairViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
