/*
 * Shows a blurred emoji picker panel with a horizontal list of emoji rows from EmojiAdapter, a
 * strip of category icons, and the picked emojis with their count. The constructor inflates the
 * layout through createView before bindViews runs, because building the category strip reads the
 * stored binding. Emoji picks and action taps go to the WallpaperViewModel. Its edit state comes
 * back through an observer added on attach and removed on detach, and rewrites the emoji text and
 * count. Scrolling and category taps keep the icon highlight and the category title in step, and
 * release cancels the adapter's job and drops the scroll listener.
 */
package app.emoji.picker;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.CancellationException;

import app.extensions.EdgeToEdgeHelper;

import app.wallpaper.model.ContentType2;
import app.wallpaper.model.EmojiCategory;
import app.wallpaper.model.WallpaperData;

import app.wallpaper.util.AppColors;
import app.wallpaper.util.AppDrawables;
import app.wallpaper.util.DimenIds;
import app.wallpaper.util.IdRes;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norravo.wallpaper.common.blur.OneShotBlurConstraintLayout;
import com.norravo.wallpaper.dialog.base.BaseBlurView;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import wallpaper.viewmodel.WallpaperViewModel;

import kotlin.jvm.functions.Function1;

public final class EmojiPickerView extends BaseBlurView {
    /**
     * Created in setupRecyclerView. Both the scroll listener and category taps index into its
     * ordered list of emoji rows.
     */
    private EmojiAdapter adapter;
    private app.ui.binding.TabsBinding binding;
    private android.view.ViewGroup blurRoot;
    private android.widget.LinearLayout categoryContainer;
    /**
     * Holds one icon per EmojiCategory.values() entry, in that order. A category's position in
     * values() is therefore also its icon's index here.
     */
    private final java.util.List<android.widget.ImageView> categoryIcons;
    private android.widget.TextView emojiCategoryText;
    private android.widget.TextView emojiCountText;
    private android.widget.TextView emojiText;
    /**
     * Uses a horizontal layout and is null until setupRecyclerView runs. The scroll listener and
     * category taps check it before use.
     */
    private androidx.recyclerview.widget.LinearLayoutManager layoutManager;
    private final androidx.lifecycle.LifecycleOwner lifecycleOwner;
    private androidx.recyclerview.widget.RecyclerView recyclerView;
    /**
     * Index into categoryIcons of the highlighted icon, or -1 before any icon has been
     * highlighted.
     */
    private int selectedCategory;
    private final androidx.lifecycle.Observer<app.wallpaper.model.WallpaperData> stateObserver;
    private final androidx.recyclerview.widget.RecyclerView.OnScrollListener scrollListener;
    private final wallpaper.viewmodel.WallpaperViewModel wallpaperViewModel;

    public EmojiPickerView(android.content.Context context, androidx.lifecycle.LifecycleOwner lifecycleOwner, wallpaper.viewmodel.WallpaperViewModel wallpaperViewModel) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        Intrinsics.checkNotNullParameter(wallpaperViewModel, "wallpaperViewModel");
        this.selectedCategory = -1;
        this.categoryIcons = new ArrayList<>();
        // Created before the views are bound, but registered on the live data only while the view
        // is attached to a window.
        this.stateObserver = (data) -> {
            onStateChanged(this, data);
        };
        // Keeps the highlighted category in sync with the first visible row.
        this.scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Integer firstVisiblePosition;
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = EmojiPickerView.this.layoutManager;
                // Returns early while no layout manager exists yet.
                if (linearLayoutManager == null || (firstVisiblePosition = Integer.valueOf(linearLayoutManager.findFirstVisibleItemPosition())) == null) {
                    return;
                }
                EmojiPickerView emojiPickerView = EmojiPickerView.this;
                EmojiAdapter emojiAdapter = emojiPickerView.adapter;
                if (emojiAdapter == null) {
                    // This helper throws, so reading the adapter before setupRecyclerView fails
                    // here instead of carrying on with null. The same pattern guards every
                    // lateinit field below.
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    emojiAdapter = null;
                }
                int firstVisibleItemPosition = firstVisiblePosition.intValue();
                // findFirstVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) on an empty
                // list. The indices check skips that value and any position past the end of the
                // rows.
                if (CollectionsKt.getIndices(emojiAdapter.getEmojiLines()).contains(Integer.valueOf(firstVisibleItemPosition))) {
                    EmojiAdapter emojiAdapter3 = emojiPickerView.adapter;
                    if (emojiAdapter3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        emojiAdapter3 = null;
                    }
                    EmojiCategory category = emojiAdapter3.getEmojiLines().get(firstVisibleItemPosition).getCategory();
                    // The category's position in values() is also its icon's index in
                    // categoryIcons.
                    int categoryIndex = ArraysKt.indexOf(EmojiCategory.values(), category);
                    // The title is rewritten only when the highlight actually moves. For example,
                    // scrolling inside one category makes selectCategory return false, and the
                    // text is left alone.
                    if (emojiPickerView.selectCategory(categoryIndex)) {
                        TextView textView = emojiPickerView.emojiCategoryText;
                        if (textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("emojiCategoryText");
                            textView = null;
                        }
                        Context context2 = emojiPickerView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                        textView.setText(category.getTitle(context2));
                    }
                }
            }
        };
        LayoutInflater inflater = LayoutInflater.from(getContext());
        Intrinsics.checkNotNullExpressionValue(inflater, "from(...)");
        // createView stores the binding as a side effect. bindViews reads that binding, so the
        // inflate must come first.
        View view = createView(inflater, this);
        addView(view);
        bindViews(view);
        // The view model and owner are set only after the views are bound. The handlers that read
        // them check for null.
        this.wallpaperViewModel = wallpaperViewModel;
        this.lifecycleOwner = lifecycleOwner;
    }

    private static final void onStateChanged(EmojiPickerView emojiPickerView, WallpaperData data) {
        Intrinsics.checkNotNullParameter(data, "it");
        emojiPickerView.updateEmojiState(data);
    }

    private final void updateEmojiState(WallpaperData state) {
        // States of any other content type are ignored, and the last emoji text stays in place.
        if (state.getType() != ContentType2.EMOJI) {
            return;
        }
        TextView textView = null;
        TextView textView2 = this.emojiText;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emojiText");
            textView2 = null;
        }
        // Joins every emoji with no separator, prefix or suffix. A limit of -1 means nothing is
        // cut off, so the "..." argument is never used.
        textView2.setText(CollectionsKt.joinToString(state.getEmojis(), "", "", "", -1, "...", null));
        String count = String.valueOf(state.getEmojis().size());
        // Example: three picked emojis give the text "3/6". count.length() is 1, so the span runs
        // from 1 to 3 and covers "/6".
        SpannableString spannableString = new SpannableString(count + "/6");
        Context context = getContext();
        if (context != null) {
            // tint the "/6" part
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, AppColors.accent)), count.length(), spannableString.length(), 33);
        }
        TextView textView3 = this.emojiCountText;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emojiCountText");
        } else {
            textView = textView3;
        }
        textView.setText(spannableString);
    }

    /**
     * Looks up the child views and builds the list first, so the adapter and layout manager exist.
     * It then wires the action button and builds the category strip.
     */
    private final void bindViews(View view) {
        view.findViewById(IdRes.closeButton).setOnClickListener((v) -> {
            onCloseClicked(this, v);
        });
        this.recyclerView = (RecyclerView) view.findViewById(IdRes.emojiRecyclerView);
        this.categoryContainer = (LinearLayout) view.findViewById(IdRes.categoryContainer);
        this.emojiText = (TextView) view.findViewById(IdRes.emojiText);
        this.emojiCountText = (TextView) view.findViewById(IdRes.emojiCountText);
        this.emojiCategoryText = (TextView) view.findViewById(IdRes.emojiCategoryText);
        setupRecyclerView();
        view.findViewById(IdRes.emojiActionButton).setOnClickListener((v) -> {
            onActionClicked(this, v);
        });
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // Runs after the list is set up. Its closing selectCategory(0) call highlights the first
        // icon.
        setupCategoryContainer(context);
    }

    private static final void onCloseClicked(EmojiPickerView emojiPickerView, View view) {
        emojiPickerView.dismiss();
    }

    /**
     * Forwards the action button tap. Nothing happens while the view model is null.
     */
    private static final void onActionClicked(EmojiPickerView emojiPickerView, View view) {
        WallpaperViewModel wallpaperViewModel = emojiPickerView.wallpaperViewModel;
        if (wallpaperViewModel != null) {
            wallpaperViewModel.onEmojiActionClicked();
        }
    }

    // Scrolls the list to the first row of the tapped category.
    private static final void onCategoryClicked(EmojiPickerView emojiPickerView, EmojiCategory emojiCategory, View view) {
        EmojiAdapter emojiAdapter = emojiPickerView.adapter;
        if (emojiAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            emojiAdapter = null;
        }
        // Linear search. index ends at the first row of the tapped category, or -1 when no row has
        // it.
        Iterator<EmojiLine> it = emojiAdapter.getEmojiLines().iterator();
        int index = 0;
        while (true) {
            if (!it.hasNext()) {
                index = -1;
                break;
            } else if (it.next().getCategory() == emojiCategory) {
                break;
            } else {
                index++;
            }
        }
        LinearLayoutManager linearLayoutManager = emojiPickerView.layoutManager;
        if (linearLayoutManager == null) {
            return;
        }
        // An offset of 0 places that row at the list's start edge.
        linearLayoutManager.scrollToPositionWithOffset(index, 0);
    }

    private final void setupRecyclerView() {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // Each emoji the adapter reports is passed to onEmojiPicked.
        this.adapter = new EmojiAdapter(context, (Function1<String, Unit>) (emoji) -> onEmojiPicked(this, emoji));
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, and the layout is not reversed.
        this.layoutManager = new LinearLayoutManager(getContext(), 0, false);
        RecyclerView recyclerView = this.recyclerView;
        EmojiAdapter emojiAdapter = null;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            recyclerView = null;
        }
        recyclerView.setLayoutManager(this.layoutManager);
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            recyclerView2 = null;
        }
        EmojiAdapter emojiAdapter2 = this.adapter;
        if (emojiAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        } else {
            emojiAdapter = emojiAdapter2;
        }
        recyclerView2.setAdapter(emojiAdapter);
        RecyclerView recyclerView3 = this.recyclerView;
        if (recyclerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            recyclerView3 = null;
        }
        // release removes this same stored listener instance.
        recyclerView3.addOnScrollListener(this.scrollListener);
    }

    /**
     * Returns Unit because the adapter callback is a Kotlin Function1. A pick made while the view
     * model is null is dropped.
     */
    private static final Unit onEmojiPicked(EmojiPickerView emojiPickerView, String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        WallpaperViewModel wallpaperViewModel = emojiPickerView.wallpaperViewModel;
        if (wallpaperViewModel != null) {
            wallpaperViewModel.onEmojiSelected(it);
        }
        return Unit.INSTANCE;
    }

    /**
     * Blurs from the root passed to attachBlurRoot, and only once a blur root has been stored.
     */
    private static final void onBlurRootChanged(EmojiPickerView emojiPickerView, ViewGroup viewGroup, ViewGroup viewGroup2) {
        if (emojiPickerView.blurRoot != null) {
            app.ui.binding.TabsBinding tabsBinding = emojiPickerView.binding;
            if (tabsBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                tabsBinding = null;
            }
            tabsBinding.getView().blurFrom(viewGroup);
        }
    }

    /**
     * Highlights the icon at the given index and clears the background of every other icon. It
     * returns false without touching any view when the index is already selected, which lets
     * callers skip redundant title updates. An index outside the list clears every highlight.
     */
    private final boolean selectCategory(int category) {
        if (this.selectedCategory == category) {
            return false;
        }
        int nextIndex = 0;
        for (Object item : this.categoryIcons) {
            int index = nextIndex;
            nextIndex++;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            View icon = (ImageView) item;
            if (index == category) {
                icon.setBackgroundResource(AppDrawables.selectedBackground);
            } else {
                icon.setBackground(null);
            }
        }
        this.selectedCategory = category;
        return true;
    }

    /**
     * Rebuilds the strip from scratch. Clearing both the container and categoryIcons first keeps
     * icon indices aligned with EmojiCategory.values().
     */
    private final void setupCategoryContainer(Context context) {
        LinearLayout linearLayout = this.categoryContainer;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("categoryContainer");
            linearLayout = null;
        }
        linearLayout.removeAllViews();
        EmojiCategory[] emojiCategories = EmojiCategory.values();
        this.categoryIcons.clear();
        int nextIndex = 0;
        for (EmojiCategory category : emojiCategories) {
            int index = nextIndex;
            nextIndex++;
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            int iconSize = context.getResources().getDimensionPixelSize(DimenIds.iconSize);
            // Every icon is a square whose side is the same dimension resource.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
            imageView.setImageResource(category.getIconRes());
            app.ui.binding.TabsBinding tabsBinding = this.binding;
            if (tabsBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                tabsBinding = null;
            }
            Context bindingContext = tabsBinding.tabLayout.getContext();
            // The tint color is resolved through the binding's tab layout context, so createView
            // must already have set binding.
            imageView.setImageTintList(ColorStateList.valueOf(bindingContext.getColor(AppColors.accent)));
            // Each click listener captures its own category for onCategoryClicked.
            imageView.setOnClickListener((v) -> {
                onCategoryClicked(this, category, v);
            });
            this.categoryIcons.add(imageView);
            LinearLayout linearLayout2 = this.categoryContainer;
            if (linearLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("categoryContainer");
                linearLayout2 = null;
            }
            linearLayout2.addView(imageView);
            // With three categories the container holds icon, space, icon, space, icon, and never
            // a trailing spacer.
            if (index < emojiCategories.length - 1) {
                // weighted spacer between icons
                View spaceView = new View(context);
                // Zero size with weight 1 gives every spacer an equal share of the leftover width.
                spaceView.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 1.0f));
                LinearLayout linearLayout3 = this.categoryContainer;
                if (linearLayout3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("categoryContainer");
                    linearLayout3 = null;
                }
                linearLayout3.addView(spaceView);
            }
        }
        // On the first run selectedCategory is -1, so this call applies the first highlight.
        selectCategory(0);
    }

    /**
     * Requires the adapter and list to exist; the constructor sets them up through bindViews.
     */
    public final void release() {
        EmojiAdapter emojiAdapter = this.adapter;
        RecyclerView recyclerView = null;
        if (emojiAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            emojiAdapter = null;
        }
        // cancel the adapter's loading job
        emojiAdapter.getLoadingJob().cancel((CancellationException) null);
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        } else {
            recyclerView = recyclerView2;
        }
        recyclerView.removeOnScrollListener(this.scrollListener);
    }

    /**
     * Inflates the layout without attaching it to container, and keeps the binding in a field for
     * later lookups. The caller adds the returned root itself.
     */
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(container, "container");
        app.ui.binding.TabsBinding tabsBindingInflate = app.ui.binding.TabsBinding.inflate(inflater, container, false);
        this.binding = tabsBindingInflate;
        if (tabsBindingInflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            tabsBindingInflate = null;
        }
        OneShotBlurConstraintLayout root = tabsBindingInflate.getView();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    // Over the emoji list only mostly vertical drags are intercepted.
    @Override
    protected boolean interceptTouch(MotionEvent event) {
        // Action 2 is MotionEvent.ACTION_MOVE. Every other action goes straight to the base
        // handling.
        if (event != null && event.getAction() == 2) {
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                recyclerView = null;
            }
            // Applies only when the move is inside the list and a positive start x was recorded.
            // Example: dx 40 and dy 5 return false, so the list can scroll sideways; dx 5 and dy
            // 40 return true.
            if (EdgeToEdgeHelper.isTouchInside(recyclerView, event) && getStartX() > 0.0f) {
                return Math.abs(event.getRawX() - getStartX()) < Math.abs(event.getRawY() - getStartY());
            }
        }
        return super.interceptTouch(event);
    }

    @Override
    public void refreshBlur() {
        app.ui.binding.TabsBinding tabsBinding = this.binding;
        if (tabsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            tabsBinding = null;
        }
        // Forces the blur layout root to redraw.
        tabsBinding.getView().invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        WallpaperViewModel wallpaperViewModel = this.wallpaperViewModel;
        if (wallpaperViewModel != null) {
            androidx.lifecycle.LifecycleOwner owner = this.lifecycleOwner;
            if (owner == null) {
                return;
            }
            // Delivers edit states to updateEmojiState for as long as the owner's lifecycle
            // allows. Nothing is registered when the owner is null.
            wallpaperViewModel.getEditStateLive().observe(owner, this.stateObserver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        WallpaperViewModel wallpaperViewModel = this.wallpaperViewModel;
        if (wallpaperViewModel != null) {
            LiveData<WallpaperData> state = wallpaperViewModel.getEditStateLive();
            if (state != null) {
                // Removes the same observer added on attach, so a detached view stops receiving
                // states. Attach and detach must stay paired.
                state.removeObserver(this.stateObserver);
            }
        }
        app.ui.binding.TabsBinding tabsBinding = this.binding;
        if (tabsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            tabsBinding = null;
        }
        // Drops the blur on the root view when the view leaves the window.
        tabsBinding.getView().clearBlur();
    }

    @Override
    public void attachBlurRoot(ViewGroup root) {
        Intrinsics.checkNotNullParameter(root, "root");
        this.blurRoot = root;
        // When the listener fires, it blurs from the root stored here.
        setBlurListener((decorView) -> {
            onBlurRootChanged(this, root, decorView);
        });
    }
}
