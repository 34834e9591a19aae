/*
 * Feeds a list built on AdsAdapter, where item 0 is a horizontal row of category buttons and every
 * later item is one wallpaper group. Each group has a title, a see-all view and a horizontal list
 * of at most 12 wallpapers. Tapping a category sends one of three special names straight to the
 * callback. Any other name scrolls the outer list to its group, using toItemPosition to map
 * adapter positions back to item indexes. The item methods work in item indexes, while the scroll
 * works in adapter positions.
 */
package com.norravo.wallpaper.view;

import app.wallpaper.util.DimenIds;
import app.wallpaper.util.IdRes;
import app.wallpaper.util.LayoutIds;
import app.wallpaper.model.WallpaperCategory;
import app.wallpaper.model.WallpaperItem;
import app.config.AppConfig;
import ads.screen.AdConfigs;
import ads.adapter.AdsAdapter;
import app.ads.common.AdsExtensionKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class WallpaperListAdapter extends AdsAdapter<RecyclerView.ViewHolder> {

    public static final Companion2 Companion = new Companion2(null);

    private final ArrayList<WallpaperCategory> wallpaperGroups;
    private final WallpaperListCallback callback;

    /**
     * Stays true until a category row has added its spacing decoration while holding more than one
     * category.
     */
    private boolean autoScrollPending = true;
    /**
     * Notified with the category name only when a matching group was found in the scan below.
     */
    private final CategoryClickListener onClickBtnCategory;

    /**
     * Shared by every category row adapter. With a null callback a tap does nothing, not even the
     * scroll. Otherwise "image", "colors" and "emoji" each go to their own callback method. Any
     * other name, null included, is matched against wallpaperGroups by equality, and the first
     * match is used.
     */
    private final CategoryClickListener categoryListener = new CategoryClickListener() {
        @Override
        public void onCategorySelected(@Nullable String category) {
            if (callback == null) {
                return;
            }
            if (category != null) {
                switch (category) {
                    case "image":
                        callback.onImageSelected();
                        return;
                    case "colors":
                        callback.onColorsSelected();
                        return;
                    case "emoji":
                        callback.onEmojiSelected();
                        return;
                }
            }

            // A name with no matching group leaves index at -1, and the tap ends without notifying
            // or scrolling.
            int index = -1;
            Iterator<WallpaperCategory> iterator = wallpaperGroups.iterator();
            int index1 = 0;
            while (iterator.hasNext()) {
                WallpaperCategory next = iterator.next();
                if ((Intrinsics.areEqual(next.getCategory(), category))) {
                    index = index1;
                    break;
                }
                index1++;
            }
            if (index >= 0) {
                int itemCount = getItemCount();
                // i runs from 0 through itemCount inclusive. The loop stops at the first adapter
                // position whose item index is the group's list index plus one. Example: group 2 is
                // at item 3, so the match is item 3 at position i, and the scroll targets i.
                if (itemCount >= 0) {
                    int i = 0;
                    while (true) {
                        int positionToIndex = toItemPosition(i);
                        if (positionToIndex == index + 1) {
                            onClickBtnCategory.onCategorySelected(category);
                            // i can reach itemCount itself, one past the last position; in that
                            // case the listener is still notified, but this check skips the
                            // scroll.
                            if (i < getItemCount() && getRecyclerView() != null) {
                                RecyclerView recyclerView = getRecyclerView();
                                RecyclerView.LayoutManager layoutManager = recyclerView != null ? recyclerView.getLayoutManager() : null;
                                // Only a LinearLayoutManager is scrolled; offset 0 puts the
                                // group's top edge at the top of the list.
                                if (layoutManager instanceof LinearLayoutManager) {
                                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(i, 0);
                                }
                            }
                            break;
                        } else {
                            if (i == itemCount) break;
                            i++;
                        }
                    }
                }
            }
        }
    };

    /**
     * wallpaperGroups is stored by reference, so later changes to that list change the item count
     * and binding. The base class receives 3 when the remote flag native_wallpaper_list_enable is
     * true and 0 otherwise, plus a 16 dp value converted to pixels.
     */
    public WallpaperListAdapter(
            @NonNull FragmentActivity activity,
            @NonNull String screen,
            @NonNull ViewModelStoreOwner viewModelStoreOwner,
            @NonNull ArrayList<WallpaperCategory> wallpaperGroups,
            @Nullable WallpaperListCallback callback,
            @NonNull CategoryClickListener onClickBtnCategory
    ) {
        // The last two arguments are the default-argument mask and marker of the base constructor
        super(
                activity,
                screen,
                AdConfigs.INSTANCE.getMediumConfig(),
                null,
                0,
                AppConfig.getInstance().getBoolean("native_wallpaper_list_enable") ? 3 : 0,
                false,
                false,
                AdsExtensionKt.dpToPx(16, activity),
                0,
                0,
                viewModelStoreOwner,
                1752,
                null
        );
        this.wallpaperGroups = wallpaperGroups;
        this.callback = callback;
        this.onClickBtnCategory = onClickBtnCategory;
    }

    @Override
    public void bindItem(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WallpaperGroupHolder) {
            // Item 0 is the category row, so item n shows wallpaperGroups[n - 1]; for example,
            // item 3 shows the group at list index 2.
            WallpaperCategory group = wallpaperGroups.get(position - 1);
            ((WallpaperGroupHolder) holder).bind(group);
        } else if (holder instanceof CategoryRowHolder) {
            ((CategoryRowHolder) holder).bind();
        }
    }

    @Override
    public int countItems() {
        // One extra item for the category row, so an empty group list still yields 1 item.
        return wallpaperGroups.size() + 1;
    }

    @Override
    public int getItemType(int itemIndex) {
        // Type 1 marks the category row and type 2 a wallpaper group; createItem branches on the
        // same two numbers.
        return itemIndex == 0 ? 1 : 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createItem(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            View view = inflater.inflate(LayoutIds.itemCategoryRow, parent, false);
            return new CategoryRowHolder(view);
        } else {
            View view = inflater.inflate(LayoutIds.itemWallpaperGroup, parent, false);
            return new WallpaperGroupHolder(view);
        }
    }

    private final class WallpaperGroupHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the int-narrowed timestamp of the last group bound, or -1. A later bind whose
         * timestamp compares equal returns at once and keeps the existing views, listeners and
         * adapter.
         */
        private int selectedGroupId = -1;
        private TextView title;
        private View divider;
        private RecyclerView itemsList;

        public WallpaperGroupHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(IdRes.groupTitle);
            divider = itemView.findViewById(IdRes.groupSeeAll);
            itemsList = itemView.findViewById(IdRes.groupList);
            itemsList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        }

        public void bind(@NonNull WallpaperCategory item) {
            if (selectedGroupId == item.getTimestamp()) return;

            title.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            itemsList.setVisibility(View.VISIBLE);

            // An "image" group hides the whole row and resets selectedGroupId, so it is
            // checked again on every bind.
            if (Intrinsics.areEqual(item.getCategory(), "image")) {
                selectedGroupId = -1;
                title.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                itemsList.setVisibility(View.GONE);
            } else {
                // The timestamp is narrowed to int here, while the early-return check compares the
                // unnarrowed value, so the skip only matches when the timestamp fits in an int.
                selectedGroupId = (int) item.getTimestamp();
                title.setText(item.getName());
                // Both the see-all view and a tap on the whole row report the same category name
                // to onCategorySelected2.
                divider.setOnClickListener(v -> {
                    if (callback != null) {
                        callback.onCategorySelected2(item.getCategory());
                    }
                });
                itemView.setOnClickListener(v -> {
                    if (callback != null) {
                        callback.onCategorySelected2(item.getCategory());
                    }
                });
                int size = item.getWallpaperItems().size();
                List<WallpaperItem> iT = item.getWallpaperItems();
                // Caps the inner list at the first 12 wallpapers: a group of 20 shows 12, and a
                // group of 5 shows all 5.
                if (size > 12) {
                    iT = CollectionsKt.take(iT, 12);
                }
                WallpaperListCallback callback1 = callback;
                ClockWallpaperAdapter adapter = null;
                // With a null callback the inner list is given a null adapter, which also clears
                // any adapter left from an earlier bind of this holder.
                if (callback1 != null) {
                    adapter = new ClockWallpaperAdapter(iT, callback1);
                }
                itemsList.setAdapter(adapter);
            }
        }
    }

    private final class CategoryRowHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;

        public CategoryRowHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(IdRes.categoryRowList);
        }

        public void bind() {
            // A new CategoryAdapter over the shared group list is created on every bind, and the
            // layout manager is replaced as well, while a decoration, once added, stays on the
            // row.
            CategoryAdapter adapter = new CategoryAdapter(wallpaperGroups);
            adapter.setListener(categoryListener);
            if (autoScrollPending && recyclerView.getItemDecorationCount() == 0) {
                int spacing = itemView.getResources().getDimensionPixelSize(DimenIds.wallpaperListSpacing);
                recyclerView.addItemDecoration(new SpacingDecoration(spacing));

                // With zero or one category the flag stays set, but a row that already has a
                // decoration gets no other.
                if (adapter.getItemCount() > 1) {
                    autoScrollPending = false;
                }
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
        }
    }

    public static final class Companion2 {
        private Companion2() {
        }

        public Companion2(DefaultConstructorMarker marker) {
            this();
        }
    }


}
