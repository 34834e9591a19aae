/*
 * A draggable dialog, capped at half the screen height, that shows the ShortcutAdapter grid in
 * four columns and blurs a given root view behind it. Construction inflates the layout and builds
 * the grid. The listener given through setListener is passed on to the adapter, whose tile clicks
 * report back through it. While attached, a scroll listener tracks the list offset that canDrag
 * checks, and detaching removes that listener and clears the blur.
 */
package app.home.widget;

import app.wallpaper.util.DimenIds;
import app.wallpaper.util.IdRes;
import app.wallpaper.util.LayoutIds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norravo.wallpaper.common.blur.OneShotBlurConstraintLayout;
import com.norravo.wallpaper.dialog.base.BaseDialogView;
import com.norravo.wallpaper.dialog.base.ColorFontListener;

import app.extensions.EdgeToEdgeHelper;

public class ShortcutPickerDialog extends BaseDialogView {
    /**
     * Maximum height in pixels for onMeasure; -1 until initialize sets it.
     */
    private int height = -1;
    RecyclerView recyclerView;
    private OneShotBlurConstraintLayout blurView;
    /**
     * Running sum of the vertical scroll deltas; it is 0 when the list is back at its top.
     */
    private int scrollOffset;
    private ShortcutAdapter adapter;
    private ViewGroup blurRoot;

    public ShortcutPickerDialog(@NonNull Context context) {
        super(context);
        initialize();
    }

    private void setupView(View v) {
        adapter = new ShortcutAdapter(getContext());
        // The cancel card may be absent from the layout, hence the check; tapping it dismisses the
        // dialog.
        if (v.findViewById(IdRes.cardView) != null) {
            v.findViewById(IdRes.cardView).setOnClickListener(v1 -> {
                onCancelClick(v1);
            });
        }
        recyclerView = v.findViewById(IdRes.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Spans come from the adapter, so wide tiles take two of the four columns.
                return adapter.getSpanSize(position);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(getContext().getResources().getDimensionPixelSize(DimenIds.shortcutSpacing)));
        adapter.setListener(getListener());
        recyclerView.setAdapter(adapter);
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrollOffset += dy;
        }
    };

    private void onCancelClick(View v) {
        dismiss();
    }


    private void applyBlurRoot(ViewGroup complexBlurRoot) {
        // The argument is ignored; the blur source is the root stored by setBlurRoot.
        if (blurView != null && blurRoot != null) {
            blurView.blurFrom(blurRoot);
        }
    }

    // A touch on the list may only drag the dialog while the list is scrolled to the top
    @Override
    protected boolean canDrag(MotionEvent event) {
        if (EdgeToEdgeHelper.isTouchInView(recyclerView, event)) {
            return scrollOffset == 0;
        }
        return super.canDrag(event);
    }

    @Override
    public void updateBlur() {
        blurView.invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        recyclerView.removeOnScrollListener(scrollListener);
        if (blurView != null) {
            blurView.clearBlur();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is limited to at most half the screen, for example 1200 px on a 2400 px tall
        // display, whatever the parent offers.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
    }

    @Override
    public void setBlurRoot(ViewGroup complexBlurRoot) {
        this.blurRoot = complexBlurRoot;
        setBlurListener(this::applyBlurRoot);
    }

    @Override
    public void setListener(ColorFontListener listener) {
        super.setListener(listener);
        // Keeps grid clicks going to the new listener, since the adapter took the old one in
        // setupView.
        if (adapter != null) adapter.setListener(listener);
    }

    public void initialize() {
        height = (int) (0.5f * getContext().getResources().getDisplayMetrics().heightPixels);
        View v = LayoutInflater.from(getContext()).inflate(LayoutIds.shortcutPicker, this, true);
        blurView = v.findViewById(IdRes.blurLayout);
        setupView(v);
    }

    public void resetAdapter() {
      if (adapter != null) {
          // A fresh adapter makes the grid recreate every tile, so views that read data in
          // initViews read it again.
          adapter = new ShortcutAdapter(getContext());
          adapter.setListener(getListener());
          recyclerView.setAdapter(adapter);
      }
    }
}
