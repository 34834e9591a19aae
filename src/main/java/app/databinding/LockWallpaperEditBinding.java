/*
 * Inflates the lock-screen chooser layout and keeps its pager, indicator and two buttons. There is
 * no bind method: the constructor looks up the four views with findViewById on the new root, so
 * this binding is only made through inflate.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.norravo.wallpaper.view.ScrollingPagerIndicator;

/** Binding for R.layout.lock_wallpaper_edit, the lock-screen chooser (LockWallpaperEditView). */
public final class LockWallpaperEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ScrollingPagerIndicator indicator;

  @NonNull
  public final TextView addButton;

  @NonNull
  public final TextView nextButton;

  private LockWallpaperEditBinding(@NonNull ConstraintLayout root) {
    this.root = root;
    // Lookups run once, at construction, on the freshly inflated root, and each field keeps what
    // findViewById returned for its id.
    this.pager = root.findViewById(R.id.pager);
    this.indicator = root.findViewById(R.id.indicator);
    this.addButton = root.findViewById(R.id.addButton);
    this.nextButton = root.findViewById(R.id.nextButton);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LockWallpaperEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lock_wallpaper_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast requires the layout root to be a ConstraintLayout.
    return new LockWallpaperEditBinding((ConstraintLayout) root);
  }
}
