/*
 * Shows a list of drawable resource IDs as a carousel that looks endless. getItemCount reports
 * Integer.MAX_VALUE, and each position wraps onto the list with modulo, so the icons repeat in
 * order. A click reports the wrapped index, not the resource ID, to onSelect.
 */
package app.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class WallpaperIconAdapter extends RecyclerView.Adapter<WallpaperIconAdapter.IconViewHolder> {

  private final List<Integer> wallpapers;
  private final Function1<Integer, Unit> onSelect;

  public WallpaperIconAdapter(
          @NonNull List<Integer> wallpapers,
          @NonNull Function1<? super Integer, Unit> onSelect) {
    Intrinsics.checkNotNullParameter(wallpapers, "wallpaperList");
    Intrinsics.checkNotNullParameter(onSelect, "onSelect");

    this.wallpapers = wallpapers;
    this.onSelect = (Function1<Integer, Unit>) onSelect;
  }

  @NonNull
  @Override
  public IconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");

    View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.custom_widget_item, parent, false);
    Intrinsics.checkNotNull(view);
    return new IconViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull IconViewHolder holder, int i) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    // With 5 wallpapers, position 12 shows index 2 and a click passes 2; the list must not be
    // empty, since a zero divisor throws ArithmeticException.
    final int position = i % wallpapers.size();
    holder.bindIcon(wallpapers.get(position));
    holder.itemView.setOnClickListener(
            v -> onSelect.invoke(position));
  }

  @Override
  public int getItemCount() {
    return Integer.MAX_VALUE;
  }

  public final class IconViewHolder extends RecyclerView.ViewHolder {
    public IconViewHolder(@NonNull View itemView) {
      super(itemView);
      Intrinsics.checkNotNullParameter(itemView, "itemView");
    }

    public final void bindIcon(int res) {
      // The ImageView is looked up on every bind rather than kept in the holder.
      final ImageView imageView = itemView.findViewById(R.id.ivWallpaper);
      imageView.setImageResource(res);
    }
  }
}
