/*
 * Shows each LockScreenItem as a lock-screen preview card and appends one extra card for adding a
 * new item. getItemCount reports one more than the list size and getItemViewType marks only that
 * last position. onCreateViewHolder therefore builds an AddViewHolder there and a ClockViewHolder
 * elsewhere, both from the same ClockWidgetBinding layout. bindItem fills in the wallpaper or
 * color background, clock and date text, font and color, vertical clock scale, left and right
 * shortcut icons, and a row of widget shortcut views, resetting visibility, translation and child
 * views on every bind because holders are reused. Tapping an item card calls onCustomize with its
 * position, and tapping the add card or its button calls onAdd.
 */
package app.launcher;

import app.R;
import app.adapter.BaseRecyclerAdapter;

import app.databinding.ClockWidgetBinding;

import app.extensions.ExtensionsKt;

import app.fonts.FontFamily;

import app.home.widget.ShortcutBaseView;

import app.lockscreen.util.ViewExtensionsKt;

import app.shortcut.ShortcutViewFactory;

import app.storage.FileRepository;

import app.wallpaper.model.ContentType2;
import app.wallpaper.model.LockScreenItem;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norravo.wallpaper.view.ClockTextView;
import com.bumptech.glide.Glide;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public final class ClockWidgetAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    /**
     * Positions 0 to size-1 map to this list and position size is the add card, so the adapter
     * must be notified after the list changes.
     */
    private final List<LockScreenItem> items;
    /**
     * Receives the tapped item card's adapter position.
     */
    private final Function1<Integer, Unit> onCustomize;
    /**
     * Invoked when the add card or its button is tapped.
     */
    private final Function0<Unit> onAdd;
    public static final Companion COMPANION = new Companion();

    public ClockWidgetAdapter(List<LockScreenItem> data, Function1<? super Integer, Unit> onCustomize, Function0<Unit> onAdd) {
        this.items = data;
        // The wildcard type is narrowed with an unchecked cast; the adapter only ever passes
        // Integer positions to it.
        this.onCustomize = (Function1<Integer, Unit>) onCustomize;
        this.onAdd = onAdd;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the add card and type 0 an item card. With 3 items, positions 0 to 2 give 0
        // and position 3 gives 1.
        return position >= this.items.size() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ClockWidgetBinding binding = ClockWidgetBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // Both holders wrap the same layout, so the add card hides the parts it does not use when
        // bound.
        return viewType == 1 ? new AddViewHolder(binding) : new ClockViewHolder(binding);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, final int position) {
        // The size check keeps a ClockViewHolder from reading past the end of the list.
        if (holder instanceof ClockViewHolder && position < this.items.size()) {
            LockScreenItem lockScreenItem = this.items.get(position);
            ClockViewHolder clockViewHolder = (ClockViewHolder) holder;
            ClockWidgetBinding binding = clockViewHolder.getBinding();
            int type = lockScreenItem.getType();
            // Emoji and image items load the wallpaper, overlay files and object image, and color
            // items set the card color and clear those images. Other types leave these views as
            // they were.
            if (type == ContentType2.EMOJI.getValue() || type == ContentType2.IMAGE.getValue()) {
                // The card color goes back to the default so a holder last bound to a color item
                // does not keep that color.
                binding.cardView.setCardBackgroundColor(ContextCompat.getColor(binding.cardView.getContext(), R.color.card_background));
                // A placeholder resource shows until the normal wallpaper path has loaded.
                Glide.with(binding.topIcon.getContext()).load(lockScreenItem.getPathWallpaperNormal()).placeholder(2131231784).into(binding.topIcon);
                Context context = clockViewHolder.getBinding().getRoot().getContext();
                // Overlay image files for this item are looked up by its name, and the frame is
                // emptied first so a reused holder does not stack old overlays.
                List<File> fileList = new FileRepository(context).getFiles(lockScreenItem.getName());
                binding.frame.removeAllViews();
                for (final File file : fileList) {
                    Context imageContext = clockViewHolder.getBinding().getRoot().getContext();
                    ImageView imageView = new ImageView(imageContext);
                    // -1 by -1 is MATCH_PARENT in both directions, so each overlay fills the frame
                    // and is centered without scaling.
                    imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                    Glide.with(clockViewHolder.getBinding().getRoot().getContext()).load(file.getPath()).into(imageView);
                    binding.frame.addView(imageView);
                }
                Glide.with(binding.bottomIcon.getContext()).load(lockScreenItem.getImageEffect()).into(binding.bottomIcon);
                // With the depth effect, frame and bottom image sit at Z 2 above caption and clock
                // at Z 1, so the object draws over the text; otherwise all four share Z 1.
                if (lockScreenItem.isDepthEffect()) {
                    binding.caption.setTranslationZ(1.0f);
                    binding.clock.setTranslationZ(1.0f);
                    binding.frame.setTranslationZ(2.0f);
                    binding.bottomIcon.setTranslationZ(2.0f);
                } else {
                    binding.caption.setTranslationZ(1.0f);
                    binding.clock.setTranslationZ(1.0f);
                    binding.frame.setTranslationZ(1.0f);
                    binding.bottomIcon.setTranslationZ(1.0f);
                }
                // A reused holder may still carry earlier offsets on the bottom image, so they are
                // zeroed here.
                binding.bottomIcon.setTranslationX(0.0f);
                binding.bottomIcon.setTranslationY(0.0f);
                binding.frame.setVisibility(View.VISIBLE);
                binding.bottomIcon.setVisibility(View.VISIBLE);
            } else if (type == ContentType2.COLOR.getValue()) {
                // Clearing through Glide cancels any pending load, so a late wallpaper image
                // cannot land on a color card.
                Glide.with(binding.topIcon.getContext()).clear(binding.topIcon);
                binding.topIcon.setImageDrawable(null);
                binding.frame.removeAllViews();
                binding.frame.setVisibility(View.GONE);
                Glide.with(binding.bottomIcon.getContext()).clear(binding.bottomIcon);
                binding.bottomIcon.setVisibility(View.GONE);
                // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB.
                binding.cardView.setCardBackgroundColor(Color.parseColor(lockScreenItem.getWallpaperColor()));
            }
            // The time is read once, when the card is bound; this code does not refresh it
            // afterwards.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getDefault());
            String hour = sdf.format(calendar.getTime());
            binding.clock.setText(hour);
            calendar.setTimeZone(TimeZone.getDefault());
            // The date line uses the format picked by the item's format id.
            binding.caption.setText(ExtensionsKt.getDateFormat(lockScreenItem.getFormatDate()).format(calendar.getTime()));
            ClockTextView clockTextView = binding.clock;
            int fontWeight = lockScreenItem.getFontWeight();
            FontFamily fontFamily = FontFamily.fromId(lockScreenItem.getFont());
            // An unknown font id falls back to Inter.
            clockTextView.applyFont(fontWeight, fontFamily != null ? fontFamily : FontFamily.Inter.INSTANCE);
            // -1 is opaque white as an ARGB int. A null color string becomes #FFFFFF and a string
            // parseColor rejects leaves -1, so both give white text.
            int color = -1;
            try {
                String colorString = lockScreenItem.getColor();
                if (colorString == null) {
                    colorString = "#FFFFFF";
                }
                color = Color.parseColor(colorString);
            } catch (Exception ignored) {
            }
            binding.caption.setTextColor(color);
            binding.clock.setTextColor(color);
            // A scale of 1 restores the layout's wrap_content height and scale, which a reused
            // holder may have lost. Otherwise the height is the measured wrap_content height times
            // scaleY, or dpToPx(72) times scaleY while there is none (before layout, or when an
            // earlier scale set the height). For example, if dpToPx(72) is 216, a scale of 1.5
            // gives 324px.
            if (lockScreenItem.getScaleY() != 1.0f) {
                binding.clock.setScaleYClock(lockScreenItem.getScaleY());
                Integer num = binding.clock.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT ? binding.clock.getHeight() : 0;
                if (num.intValue() <= 0) {
                    num = null;
                }
                int dpToPx = num != null ? num.intValue() : ExtensionsKt.dpToPx(72, binding.clock.getContext());
                ViewGroup.LayoutParams layoutParams = binding.clock.getLayoutParams();
                layoutParams.height = (int) (dpToPx * lockScreenItem.getScaleY());
                binding.clock.setLayoutParams(layoutParams);
            } else {
                binding.clock.setScaleYClock(1.0f);
                ViewGroup.LayoutParams layoutParams = binding.clock.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                binding.clock.setLayoutParams(layoutParams);
            }
            binding.leftLayout.removeAllViews();
            ConstraintLayout root = binding.getRoot();

            // The position is read at tap time, so a card moved up by a deletion reports where it is now.
            ViewExtensionsKt.setDebouncedClickListener$default(root, 0L, view -> handleCustomizeClick(this, clockViewHolder.getBindingAdapterPosition(), (View) view), 1, null);
            // The shared layout contains the add button as well, so item cards hide it and show
            // the wallpaper image.
            View addButton = clockViewHolder.getBinding().button;
            addButton.setVisibility(View.GONE);
            View ivWallpaper = clockViewHolder.getBinding().topIcon;
            ivWallpaper.setVisibility(View.VISIBLE);
            // Both widget rows start hidden and empty; the widget step below makes at most one of
            // them visible.
            binding.leftLayout.setVisibility(View.GONE);
            binding.leftLayout.removeAllViews();
            binding.rightLayout.setVisibility(View.GONE);
            binding.rightLayout.removeAllViews();
            // Both shortcut images are shown again before the checks, since a reused holder may
            // have hidden one for "None".
            binding.leftImage.setVisibility(View.VISIBLE);
            binding.rightImage.setVisibility(View.VISIBLE);
            // "None" hides the image, three fixed action strings use built-in drawable resources,
            // and any other value is taken as a package name whose application icon is shown. The
            // value must be non-null, as equals is called on it.
            String shortcutLeft = lockScreenItem.getShortcutLeft();
            if (shortcutLeft.equals("None")) {
                View crLeft = binding.leftImage;
                crLeft.setVisibility(View.GONE);
            } else if (shortcutLeft.equals("android.hardware.camera.flash")) {
                binding.leftImage.setImageResource(2131231277);
            } else if (shortcutLeft.equals("android.media.action.STILL_IMAGE_CAMERA")) {
                binding.leftImage.setImageResource(2131231238);
            } else if (shortcutLeft.equals("android.intent.action.DIAL")) {
                binding.leftImage.setImageResource(2131231307);
            } else {
                // If the package lookup fails, the drawable stays null and the image is left empty
                // but visible; setImageResource(0) first clears a resource set by an earlier bind.
                Drawable drawable = null;
                try {
                    drawable = binding.getRoot().getContext().getPackageManager().getApplicationIcon(lockScreenItem.getShortcutLeft());
                } catch (Exception e) {
                }
                binding.leftImage.setImageResource(0);
                binding.leftImage.setImageDrawable(drawable);
            }
            // Same mapping as the left shortcut, applied to the right image.
            String shortcutRight = lockScreenItem.getShortcutRight();
            if (shortcutRight.equals("None")) {
                View crRight = binding.rightImage;
                crRight.setVisibility(View.GONE);
            } else if (shortcutRight.equals("android.hardware.camera.flash")) {
                binding.rightImage.setImageResource(2131231277);
            } else if (shortcutRight.equals("android.media.action.STILL_IMAGE_CAMERA")) {
                binding.rightImage.setImageResource(2131231238);
            } else if (shortcutRight.equals("android.intent.action.DIAL")) {
                binding.rightImage.setImageResource(2131231307);
            } else {
                Drawable drawable = null;
                try {
                    drawable = binding.getRoot().getContext().getPackageManager().getApplicationIcon(lockScreenItem.getShortcutRight());
                } catch (Exception e) {
                }
                binding.rightImage.setImageResource(0);
                binding.rightImage.setImageDrawable(drawable);
            }
            // On a 1080 by 2400 screen, width is 864 and countCells is 480, so the cell size is
            // min(172 - 20, 480 - 20) = 152 px.
            DisplayMetrics metrics = clockViewHolder.getBinding().getRoot().getContext().getResources().getDisplayMetrics();
            int width = (int) (metrics.widthPixels * 0.8d);
            int countCells = (int) (metrics.heightPixels * 0.2d);
            // cell size: the smaller of a fifth of 80% of the width and 20% of the height, minus padding
            int height = RangesKt.coerceAtMost((width / 5) - 20, countCells - 20);
            // isWidgetTop picks the left row, otherwise the right row; the chosen row shows only
            // when there is at least one widget entry.
            if (lockScreenItem.isWidgetTop()) {
                View leftLayout = binding.leftLayout;
                List<String> widgets = lockScreenItem.getWidgets();
                leftLayout.setVisibility(widgets == null || widgets.isEmpty() ? View.GONE : View.VISIBLE);
            } else {
                View rightLayout = binding.rightLayout;
                List<String> widgets = lockScreenItem.getWidgets();
                rightLayout.setVisibility(widgets == null || widgets.isEmpty() ? View.GONE : View.VISIBLE);
            }
            List<String> widgets = lockScreenItem.getWidgets();
            if (widgets == null) {
                widgets = CollectionsKt.emptyList();
            }
            // each entry is "<shortcut type>|<span>"
            for (String shortcut : widgets) {
                // An entry without a "|", or with a part that is not an integer, throws here. With
                // a 152 px cell, "3|2" gives shortcut type 3 and a 304 by 152 px view with 6 px
                // margins.
                List parts = StringsKt.split(shortcut, new String[]{"|"}, false, 0);
                int shortcutType = Integer.parseInt((String) parts.get(0));
                int span = Integer.parseInt((String) parts.get(1));
                Context shortcutContext = clockViewHolder.getBinding().getRoot().getContext();
                // A null view, from a null context or from the factory, adds nothing to the row.
                ShortcutBaseView shortcutView = shortcutContext != null ? ShortcutViewFactory.create(shortcutContext, shortcutType, 0.9f) : null;
                ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(span * height, height);
                marginLayoutParams.setMargins(6, 6, 6, 6);
                if (shortcutView != null) {
                    shortcutView.applyBackground();
                    shortcutView.setLayoutParams(marginLayoutParams);
                    shortcutView.setState(false);
                    // The tag keeps the raw entry string on the view.
                    shortcutView.setTag(shortcut);
                    if (lockScreenItem.isWidgetTop()) {
                        binding.leftLayout.addView(shortcutView);
                    } else {
                        binding.rightLayout.addView(shortcutView);
                    }
                }
            }
            return;
        }
        // The add card hides the shortcut images, the object image and the wallpaper, shows the
        // button, and still displays the current time and a date in format 0.
        if (holder instanceof AddViewHolder) {
            AddViewHolder addViewHolder = (AddViewHolder) holder;
            addViewHolder.getBinding().leftImage.setVisibility(View.GONE);
            addViewHolder.getBinding().rightImage.setVisibility(View.GONE);
            View ivWallpaperObject = addViewHolder.getBinding().bottomIcon;
            ivWallpaperObject.setVisibility(View.GONE);
            View addButton = addViewHolder.getBinding().button;
            addButton.setVisibility(View.VISIBLE);
            View ivWallpaper = addViewHolder.getBinding().topIcon;
            ivWallpaper.setVisibility(View.GONE);
            ConstraintLayout root = addViewHolder.getBinding().getRoot();

            // Tapping the card and tapping its button, set below, both end in onAdd.
            ViewExtensionsKt.setDebouncedClickListener$default(root, 0L, view -> handleAddCardClick(this, (View) view), 1, null);
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getDefault());
            String hour = sdf.format(calendar.getTime());
            addViewHolder.getBinding().clock.setText(hour);
            calendar.setTimeZone(TimeZone.getDefault());
            addViewHolder.getBinding().caption.setText(ExtensionsKt.getDateFormat(0).format(calendar.getTime()));
            addViewHolder.getBinding().button.setOnClickListener(view -> ClockWidgetAdapter.handleAddClick(this, view));
        }
    }

    /**
     * Returns Unit as the Kotlin click callback expects. The position may be
     * RecyclerView.NO_POSITION (-1) if the card left the adapter before the tap lands; it is
     * passed to onCustomize as is.
     */
    private static final Unit handleCustomizeClick(ClockWidgetAdapter clockWidgetAdapter, int position, View it) {
        clockWidgetAdapter.onCustomize.invoke(Integer.valueOf(position));
        return Unit.INSTANCE;
    }

    private static final Unit handleAddCardClick(ClockWidgetAdapter clockWidgetAdapter, View it) {
        clockWidgetAdapter.onAdd.invoke();
        return Unit.INSTANCE;
    }

    /**
     * Returns void because View.OnClickListener expects no result.
     */
    private static final void handleAddClick(ClockWidgetAdapter clockWidgetAdapter, View it) {
        clockWidgetAdapter.onAdd.invoke();
    }

    @Override
    public int getItemCount() {
        // One more than the list for the add card, so an empty list still shows a single card.
        return this.items.size() + 1;
    }

    /**
     * Holds the binding of the trailing add card.
     */
    public final class AddViewHolder extends RecyclerView.ViewHolder {
        private final ClockWidgetBinding binding;

        public AddViewHolder(ClockWidgetBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final ClockWidgetBinding getBinding() {
            return this.binding;
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Holds the binding of an item card; bindItem reaches every view through getBinding.
     */
    public final class ClockViewHolder extends RecyclerView.ViewHolder {
        private final ClockWidgetBinding binding;

        public ClockViewHolder(ClockWidgetBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final ClockWidgetBinding getBinding() {
            return this.binding;
        }
    }
}
