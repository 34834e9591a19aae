/*
 * Builds the home screen list from HomeItem models on top of BaseDiffAdapter, which the
 * constructor configures with ad settings and a remote-config flag. createItemViewHolder maps each
 * view-type code to a holder class. bindItem then dispatches on that holder class and casts the
 * model to CategoryItem or NestedListItem where the holder needs data, so each model's getViewType
 * must match its class. Holders send user actions out through the three listeners passed in.
 * Wallpaper and see-all clicks go to the WallpaperListCallback, the enable switch and the action
 * row go to the EnableClickListener, and category keys without a dedicated route go to the
 * CategoryClickListener.
 */
package app.home;

import ads.screen.AdConfigs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.common.AdsExtensionKt;
import app.config.AppConfig;
import app.databinding.BannerBinding;
import app.databinding.SwitchBinding;
import app.databinding.TextPairImageBinding;
import app.diff.BaseDiffAdapter;
import app.diff.DiffEntry;
import app.extensions.ExtensionsKt;
import app.home.listener.EnableClickListener;
import app.home.model.HomeItem;
import app.lockscreen.util.LockScreenPrefs;
import app.wallpaper.model.WallpaperCategory;
import app.wallpaper.model.WallpaperItem;

import com.norravo.common.osview.view.OsSwitchView;
import com.norravo.wallpaper.view.CategoryAdapter;
import com.norravo.wallpaper.view.CategoryClickListener;
import com.norravo.wallpaper.view.ClockWallpaperAdapter;
import com.norravo.wallpaper.view.SpacingDecoration;
import com.norravo.wallpaper.view.WallpaperListCallback;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HomeSectionAdapter
        extends BaseDiffAdapter<HomeItem, RecyclerView.ViewHolder> {

  /**
   * View-type codes returned by HomeItem.getViewType; createItemViewHolder accepts exactly these
   * five, and any other value, such as 4, throws IllegalArgumentException.
   */
  public static final int TYPE_SWITCH = 1;
  public static final int TYPE_ACTION = 2;
  public static final int TYPE_NESTED_LIST = 3;
  public static final int ITEM_BANNER = 5;
  public static final int TYPE_WALLPAPER_CATEGORY = 6;
  public static final HomeSectionCompanion companion = new HomeSectionCompanion(null);

  private final WallpaperListCallback onWallpaperClick;
  private final EnableClickListener onClickEnable;
  private final FragmentActivity context;
  private final CategoryClickListener onClickBtnCategory;
  /**
   * Starts true and is cleared only by a NestedListHolder whose first bind shows more than one
   * category.
   */
  private boolean firstLayout;

  public HomeSectionAdapter(@NonNull WallpaperListCallback onWallpaperClick,
          @NonNull EnableClickListener onClickEnable,
          @NonNull FragmentActivity context,
          @NonNull CategoryClickListener onClickBtnCategory,
          @NonNull String screen) {

    // The native_home_enable config flag picks 2 rather than 0 for one base-adapter argument, and
    // two of the arguments are 16 dp converted to pixels for this activity.
    super(
            context,
            screen, AdConfigs.INSTANCE.getMediumConfig(), null, 3,
            AppConfig.getInstance().getBoolean("native_home_enable")
                    ? 2
                    : 0,
            false, false, AdsExtensionKt.dpToPx(16, context), AdsExtensionKt.dpToPx(16, context),
            0, null, 2248, null);
    Intrinsics.checkNotNullParameter(onWallpaperClick, "onWallpaperClick");
    Intrinsics.checkNotNullParameter(onClickEnable, "onClickEnable");
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(onClickBtnCategory, "onClickBtnCategory");
    Intrinsics.checkNotNullParameter(screen, "screen");

    this.onWallpaperClick = onWallpaperClick;
    this.onClickEnable = onClickEnable;
    this.context = context;
    this.onClickBtnCategory = onClickBtnCategory;
    firstLayout = true;
  }

  @Override
  public void bindItem(@NonNull RecyclerView.ViewHolder holder,
          HomeItem model) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    Intrinsics.checkNotNullParameter(model, "model");

    // A CategoryHolder needs a CategoryItem model and a NestedListHolder needs a NestedListItem,
    // otherwise the cast throws ClassCastException; any other holder class is left unbound.
    if (holder instanceof SwitchHolder) {
      ((SwitchHolder) holder).bind();
    } else if (holder instanceof ActionHolder) {
      ((ActionHolder) holder).bind();
    } else if (holder instanceof BannerHolder) {
      ((BannerHolder) holder).bind();
    } else if (holder instanceof CategoryHolder) {
      ((CategoryHolder) holder).bind(((HomeItem.CategoryItem) model).getWallpaperCategory());
    } else if (holder instanceof NestedListHolder) {
      ((NestedListHolder) holder).bindCategories(((HomeItem.NestedListItem) model).getCategories());
    }
  }

  @Override
  public int getItemViewType(HomeItem model) {
    Intrinsics.checkNotNullParameter(model, "model");
    return model.getViewType();
  }

  /**
   * Returns the list position of the first CategoryItem whose category key equals wallpaperName,
   * or -1 when none matches.
   */
  public final int indexOfWallpaper(String wallpaperName) {
    int index = 0;

    // Every entry advances the index, including non-Item entries, so the result is a position in
    // the full list: for [switch item, non-Item entry, category "nature"], looking up "nature"
    // returns 2.
    for (DiffEntry<HomeItem> entry : getCurrentList()) {
      boolean isMatch = false;
      if (entry instanceof DiffEntry.Item) {
        HomeItem item = ((DiffEntry.Item<HomeItem>) entry).getItem();
        if (item instanceof HomeItem.CategoryItem) {
          // Intrinsics.areEqual compares without throwing on null, so a null name matches only a
          // null category key.
          isMatch = Intrinsics.areEqual(
                  ((HomeItem.CategoryItem) item).getWallpaperCategory().getCategory(), wallpaperName);
        }
      }
      if (isMatch) {
        return index;
      } else {
        index++;
      }
    }
    return -1;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent,
          int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");

    switch (viewType) {
      case TYPE_SWITCH: {
        final SwitchBinding binding =
                SwitchBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new SwitchHolder(binding);
      }
      case TYPE_ACTION: {
        final TextPairImageBinding binding =
                TextPairImageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new ActionHolder(binding);
      }

      // View type 3 inflates home_item_wallpaper into a CategoryHolder, while view type 6 below
      // inflates home_nested_item_wallpaper into a NestedListHolder.
      case TYPE_NESTED_LIST: {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_item_wallpaper, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        return new CategoryHolder(view);
      }

      case ITEM_BANNER: {
        final BannerBinding binding =
                BannerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new BannerHolder(binding);
      }

      case TYPE_WALLPAPER_CATEGORY: {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_nested_item_wallpaper, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        return new NestedListHolder(view);
      }

      default: {
        String message = "Invalid view type " + viewType;
        throw new IllegalArgumentException(message);
      }
    }
  }

  // Companion object holder
  public static final class HomeSectionCompanion {
    private HomeSectionCompanion() {
    }

    public HomeSectionCompanion(DefaultConstructorMarker marker) {
      this();
    }
  }

  /**
   * Row showing one wallpaper category as a title, a see-all button and a horizontal preview list.
   */
  public final class CategoryHolder extends RecyclerView.ViewHolder {

    private final TextView title;

    @NonNull
    private final View seeAllButton;

    private final RecyclerView wallpaperList;

    public CategoryHolder(@NonNull View itemView) {
      super(itemView);
      Intrinsics.checkNotNullParameter(itemView, "itemView");

      View view = itemView.findViewById(R.id.title);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      title = (TextView) view;

      view = itemView.findViewById(R.id.btn_see_all);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      seeAllButton = view;

      view = itemView.findViewById(R.id.wallpaper_list);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      wallpaperList = (RecyclerView) view;
      // 0 is LinearLayoutManager.HORIZONTAL; it is set once here because the layout manager does
      // not depend on the bound category.
      wallpaperList.setLayoutManager(
              new LinearLayoutManager(itemView.getContext(), 0, false));
    }

    public final void bind(@NonNull WallpaperCategory item) {
      Intrinsics.checkNotNullParameter(item, "item");

      // Visibility is reset on every bind because holders are recycled, and a holder last bound to
      // the image category would otherwise keep its views hidden.
      int maxWallpapers = item.getWallpaperItems().size();

      title.setVisibility(View.VISIBLE);
      wallpaperList.setVisibility(View.VISIBLE);

      // The "image" category shows nothing in this row: title, button and list all become GONE.
      if (Intrinsics.areEqual(item.getCategory(), "image")) {
        title.setVisibility(View.GONE);
        seeAllButton.setVisibility(View.GONE);
        wallpaperList.setVisibility(View.GONE);

      } else {

        seeAllButton.setVisibility(View.VISIBLE);
        title.setText(item.getName());
        // The click passes the category key, not its display name, to onCategorySelected2.
        seeAllButton.setOnClickListener(
                v -> HomeSectionAdapter.this.onWallpaperClick.onCategorySelected2(item.getCategory()));

        List<WallpaperItem> wallpapers = item.getWallpaperItems();

        // At most 12 previews are shown: a category with 20 wallpapers passes only its first 12 to
        // the adapter, while one with 5 passes all 5.
        if (maxWallpapers > 12) {
          wallpapers = CollectionsKt.take(wallpapers, 12);
        }

        // A new ClockWallpaperAdapter is created on each bind, so nothing from the previously
        // bound category carries over.
        wallpaperList.setAdapter(
                new ClockWallpaperAdapter(wallpapers, HomeSectionAdapter.this.onWallpaperClick));
      }
    }
  }

  /**
   * Row holding a horizontal list of categories, each click going through categoryListener.
   */
  private final class NestedListHolder extends RecyclerView.ViewHolder {
    private RecyclerView recyclerView;

    public NestedListHolder(@NonNull View itemView) {
      super(itemView);
      Intrinsics.checkNotNullParameter(itemView, "itemView");

      final View view = itemView.findViewById(R.id.list);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      recyclerView = (RecyclerView) view;
    }

    public final void bindCategories(@NonNull List<WallpaperCategory> item) {
      Intrinsics.checkNotNullParameter(item, "item");

      // Each bind gets a fresh CategoryAdapter, and all of them share the adapter-level
      // categoryListener.
      final CategoryAdapter adapter = new CategoryAdapter(item);
      adapter.setListener(categoryListener);

      // The first bind of this holder adds a spacing decoration of R.dimen.d8 pixels to this
      // RecyclerView.
      if (recyclerView.getItemDecorationCount() == 0) {
        // Without the count check, every rebind of a recycled holder would add another decoration
        // and the spacing would keep growing.
        final int spacing =
                itemView.getResources().getDimensionPixelSize(R.dimen.d8);
        recyclerView.addItemDecoration(
                new SpacingDecoration(spacing));

        // This sits inside the first-bind branch, so a later bind with more categories leaves
        // firstLayout as it was.
        if (adapter.getItemCount() > 1) {
          firstLayout = false;
        }
      }

      RecyclerView recycler = recyclerView;
      // The layout manager is replaced on every bind, unlike CategoryHolder, which sets it once in
      // its constructor.
      recycler.setLayoutManager(
              new LinearLayoutManager(recycler.getContext(), 0, false));
      recyclerView.setAdapter(adapter);
    }
  }

  /**
   * Routes category keys: "colors", "image" and "emoji" go to their own WallpaperListCallback
   * methods and return, while any other key, including null, falls through to onClickBtnCategory.
   */
  private final CategoryClickListener categoryListener = new CategoryClickListener() {
    @Override
    public void onCategorySelected(@Nullable String s) {
      if (s != null) {
        switch (s) {
          case "colors":
            HomeSectionAdapter.this.onWallpaperClick.onColorsSelected();
            return;
          case "image":
            HomeSectionAdapter.this.onWallpaperClick.onImageSelected();
            return;

          case "emoji":
            HomeSectionAdapter.this.onWallpaperClick.onEmojiSelected();
            return;
        }
      }
      HomeSectionAdapter.this.onClickBtnCategory.onCategorySelected(s);
    }
  };

  public final class BannerHolder extends RecyclerView.ViewHolder {
    private final BannerBinding binding;

    public BannerHolder(@NonNull BannerBinding binding) {
      super(binding.getRoot());
      Intrinsics.checkNotNullParameter(binding, "binding");

      this.binding = binding;
    }

    /**
     * Each bind installs a new BannerCallback and reloads the items from the banner_data config
     * string, which the banner view reads as JSON.
     */
    public final void bind() {
      binding.banner.setItemCallback(new BannerCallback());
      binding.banner
              .setItemsFromJson(AppConfig.getInstance().getStringOrDefault("banner_data", ""));
    }
  }

  public final class SwitchHolder extends RecyclerView.ViewHolder {
    private final SwitchBinding binding;

    public SwitchHolder(@NonNull SwitchBinding binding) {
      super(binding.getRoot());
      Intrinsics.checkNotNullParameter(binding, "binding");

      this.binding = binding;
    }

    private final void setSwitchListener() {
      OsSwitchView switchView = binding.switchView;
      switchView.setCheckChangeListener(
              (view, z) -> onSwitchChanged(SwitchHolder.this, HomeSectionAdapter.this, view, z));
    }

    /**
     * Logs the toggle as a click event on home_scr, with btn_enable_true or btn_enable_false as
     * its parameter, then forwards the new state to onEnableChanged; Unit is the value the lambda
     * hands back to the switch.
     */
    private static final Unit onSwitchChanged(SwitchHolder holder, HomeSectionAdapter adapter,
            OsSwitchView view, boolean b) {
      Intrinsics.checkNotNullParameter(view, "<unused var>");

      Context context = holder.binding.getRoot().getContext();
      // Logging is skipped when there is no context, but the state change is still forwarded.
      if (context != null) {
        String param = b ? "btn_enable_true" : "btn_enable_false";
        ExtensionsKt.logActionEvent(context, "click", param, "home_scr");
      }

      adapter.onClickEnable.onEnableChanged(b);
      return Unit.INSTANCE;
    }

    public final void bind() {
      // The switch is restored from LockScreenPrefs on every bind, before the listener is
      // attached, so a recycled view shows the saved preference rather than its last toggle.
      boolean isEnable = LockScreenPrefs.isLockScreenEnabled(itemView.getContext());
      binding.switchView.setChecked(isEnable, false);
      setSwitchListener();
    }
  }

  public final class ActionHolder extends RecyclerView.ViewHolder {
    private final TextPairImageBinding binding;

    public ActionHolder(@NonNull TextPairImageBinding binding) {
      super(binding.getRoot());
      Intrinsics.checkNotNullParameter(binding, "binding");

      this.binding = binding;
    }

    /**
     * Notifies onHide, then sets this row's root to GONE itself instead of waiting for the list to
     * change.
     */
    private static final void onHideClick(HomeSectionAdapter adapter,
            ActionHolder holder,
            View view) {
      adapter.onClickEnable.onHide();

      View root = holder.binding.getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
      root.setVisibility(View.GONE);
    }

    private static final void onEnableClick(HomeSectionAdapter adapter,
            View view) {
      adapter.onClickEnable.onEnable();
    }

    /**
     * Tapping secondImage hides the row, and tapping the content layout calls onEnable.
     */
    public final void bind() {
      binding.secondImage.setOnClickListener(
              view -> onHideClick(HomeSectionAdapter.this, ActionHolder.this, view));

      binding.contentLayout.setOnClickListener(
              view -> onEnableClick(HomeSectionAdapter.this, view));
    }
  }
}
