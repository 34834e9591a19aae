/*
 * Supplies the fixed 15-tile grid of the shortcut picker. Each position is its own view type, so
 * onCreateViewHolder builds one distinct shortcut view per position inside a shared item layout,
 * sized from the screen width. Positions 2, 7, 12 and 13 are double-width tiles, and getSpanSize
 * must agree with the widths chosen in onCreateViewHolder so the four-column GridLayoutManager
 * places them correctly. Binding wires clicks, which report the position and its span to the
 * ColorFontListener set through setListener, and asks the weather tiles to refresh.
 */
package app.home.widget;

import app.wallpaper.util.AppDrawables;
import app.wallpaper.util.DimenIds;
import app.wallpaper.util.IdRes;
import app.wallpaper.util.LayoutIds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norravo.wallpaper.dialog.base.ColorFontListener;

public class ShortcutAdapter extends RecyclerView.Adapter<ShortcutAdapter.ShortcutViewHolder> {

    /**
     * Width and height in pixels of a single-column tile, fixed at construction from the screen
     * width.
     */
    private final int itemWidth;
    private final int spacing;
    private final Context context;
    private ColorFontListener listener;

    public static class ShortcutViewHolder extends RecyclerView.ViewHolder {
        final ShortcutBaseView shortcutView;

        public ShortcutViewHolder(@NonNull View itemView, ShortcutBaseView view) {
            super(itemView);
            this.shortcutView = view;
        }
    }

    public ShortcutAdapter(Context context) {
        this.context = context;
        this.spacing = context.getResources().getDimensionPixelSize(DimenIds.shortcutSpacing);
        int marginLayout = context.getResources().getDimensionPixelSize(DimenIds.layoutMargin);
        int itemMargin = context.getResources().getDimensionPixelSize(DimenIds.itemMargin);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Account for padding and margins
        int totalSpacing = spacing * 8; // spacing between items (2 spaces * 4 items)
        int totalMargins = (marginLayout * 2) + (itemMargin * 2);
        // Integer division drops remainder pixels. For example, with a 1080 px screen, spacing 8,
        // layout margin 16 and item margin 12: 1080 - 64 - 56 = 960, so itemWidth is 240.
        itemWidth = (screenWidth - totalSpacing - totalMargins) / 4;
    }

    /**
     * Column span for a position in the four-column grid. It must stay in step with the
     * double-width cases of onCreateViewHolder, and it is also passed to the listener on click.
     */
    public int getSpanSize(int position) {
        // Define which items should span 2 columns
        return (position == 2 || position == 7 || position == 12 || position == 13) ? 2 : 1;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull ShortcutViewHolder holder, int position) {
        // The lambda captures the bind-time position, and the listener receives it with its span;
        // for example, position 7 reports span 2.
        holder.shortcutView.setOnClickListener(v -> onItemClick(position, v));
        // refresh(false) starts no load here, because both weather views load when created,
        // through refresh(true) in initViews.
        if (holder.shortcutView instanceof WeatherDetailView) {
            ((WeatherDetailView) holder.shortcutView).refresh(false);
        }
        if (holder.shortcutView instanceof WeatherCompactView) {
            ((WeatherCompactView) holder.shortcutView).refresh(false);
        }
    }

    @Override
    public int getItemCount() {
        // Fixed count covering positions 0 to 14, with 14 falling to the default case of
        // onCreateViewHolder.
        return 15;
    }

    @Override
    public int getItemViewType(int position) {
        // A unique type per position means a holder is only ever reused for the same position,
        // whose tile kind never changes.
        return position;
    }

    @Override
    public @NonNull ShortcutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflate container view
        View root = LayoutInflater.from(context).inflate(LayoutIds.shortcutItem, parent, false);
        ShortcutBaseView shortcutBaseView;
        ImageView imgIcon = root.findViewById(IdRes.iconImage);

        RecyclerView.LayoutParams params;

        // Double-width tiles are 2 * itemWidth + 2 * spacing wide, covering two tiles plus the
        // right and left padding between them; with the numbers above, 2 * 240 + 16 = 496.
        switch (viewType) {
            case 0:
                params = new RecyclerView.LayoutParams(itemWidth, itemWidth);
                shortcutBaseView = new CalendarShortcutView(context, 1, true);
                ((CalendarShortcutView) shortcutBaseView).setTypeCalendarShow(1);
                imgIcon.setImageResource(AppDrawables.iconCalendar);
                break;
            case 1:
                params = new RecyclerView.LayoutParams(itemWidth, itemWidth);
                shortcutBaseView = new BatteryCircleView(context);
                imgIcon.setImageResource(AppDrawables.iconDevice);
                break;
            case 2:
                params = new RecyclerView.LayoutParams(2 * itemWidth + 2 * spacing, itemWidth);
                shortcutBaseView = new WeatherCompactView(context, null, true);
                imgIcon.setImageResource(AppDrawables.iconWeather);
                break;
            case 3:
                params = new RecyclerView.LayoutParams(itemWidth, itemWidth);
                shortcutBaseView = new WeatherDetailView(context, 2, true);
                imgIcon.setImageResource(AppDrawables.iconWeather);
                break;
            case 4:
                params = new RecyclerView.LayoutParams(itemWidth, itemWidth);
                shortcutBaseView = new WeatherDetailView(context, 1, true);
                imgIcon.setImageResource(AppDrawables.iconWeather);
                break;
            case 5:
                params = new RecyclerView.LayoutParams(itemWidth, itemWidth);
                shortcutBaseView = new WeatherDetailView(context, 3, true);
                imgIcon.setImageResource(AppDrawables.iconWeather);
                break;
            case 6:
                params = new RecyclerView.LayoutParams(itemWidth, itemWidth);
                shortcutBaseView = new WeatherDetailView(context, 4, true);
                imgIcon.setImageResource(AppDrawables.iconWeather);
                break;
            case 7:
                params = new RecyclerView.LayoutParams(2 * itemWidth + 2 * spacing, itemWidth);
                shortcutBaseView = new CalendarEventView(context);
                imgIcon.setImageResource(AppDrawables.iconCalendar);
                break;
            case 8:
                params = new RecyclerView.LayoutParams(itemWidth, itemWidth);
                shortcutBaseView = new WeatherDetailView(context, 5, true);
                imgIcon.setImageResource(AppDrawables.iconWeather);
                break;
            case 9:
                params = new RecyclerView.LayoutParams(itemWidth, itemWidth);
                shortcutBaseView = new AlarmShortcutView(context);
                imgIcon.setImageResource(AppDrawables.iconClock);
                break;
            case 10:
                params = new RecyclerView.LayoutParams(itemWidth, itemWidth);
                shortcutBaseView = new StorageShortcutView(context);
                imgIcon.setImageResource(AppDrawables.iconDevice);
                break;
            case 11:
                params = new RecyclerView.LayoutParams(itemWidth, itemWidth);
                shortcutBaseView = new ClockView(context);
                imgIcon.setImageResource(AppDrawables.iconClock);
                break;
            case 12:
                params = new RecyclerView.LayoutParams(2 * itemWidth + 2 * spacing, itemWidth);
                shortcutBaseView = new TimeZoneView(context);
                imgIcon.setImageResource(AppDrawables.iconClock);
                break;
            case 13:
                params = new RecyclerView.LayoutParams(2 * itemWidth + 2 * spacing, itemWidth);
                shortcutBaseView = new BatteryInfoView(context);
                imgIcon.setImageResource(AppDrawables.iconDevice);
                break;
            default:
                params = new RecyclerView.LayoutParams(itemWidth, itemWidth);
                shortcutBaseView = new DateView(context);
                imgIcon.setImageResource(AppDrawables.iconCalendar);
                break;
        }
        root.setLayoutParams(params);
        // The shortcut view fills the frame it is added to below.
        shortcutBaseView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        shortcutBaseView.applyBackground();
        FrameLayout frameLayout = root.findViewById(IdRes.shortcutFrame);
        // Only wide tiles get an explicit frame size of 98.6 % by 97 % of the tile; a 496 by 240
        // tile gives a 489 by 232 frame after truncation. Square tiles keep the frame size from
        // the layout.
        if (params.width > params.height) {
            frameLayout.setLayoutParams(new RecyclerView.LayoutParams((int) (params.width * 0.986f), (int) (params.height * 0.97f)));
        }
        frameLayout.addView(shortcutBaseView);
        return new ShortcutViewHolder(root, shortcutBaseView);
    }

    private void onItemClick(int position, android.view.View view) {
        if (listener != null) {
            // Does nothing until setListener has supplied a listener.
            listener.onShortcutSelected(position, getSpanSize(position));
        }
    }

    public void setListener(ColorFontListener listener) {
        this.listener = listener;
    }
}
