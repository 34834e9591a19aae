/*
 * Feeds the start-page items from the config into a RecyclerView, using each item's type as its
 * view type: type 2 gets an empty full-size spacer and every other type gets an inflated text
 * page. Binding hands each holder the current system insets and the continue callback. The adapter
 * keeps the RecyclerView it is attached to. When the insets change, it can push them straight to
 * the visible holders instead of rebinding the whole list.
 */
package app.intro;

import androidx.core.graphics.Insets;

import app.language.config.StartPageUiConfig;

import app.databinding.IntroPageBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class IntroAdapter extends RecyclerView.Adapter<StartPageViewHolder> {
    /**
     * Set only between onAttachedToRecyclerView and onDetachedFromRecyclerView; while it is null,
     * updateInsets falls back to notifyDataSetChanged.
     */
    @Nullable
    private RecyclerView recyclerView;
    /**
     * Latest insets, read on every bind; updateInsets replaces them before any rebind, so rebound
     * holders get the new value.
     */
    @NonNull
    private Insets insets;
    private final StartPageUiConfig config;
    private final Function0<Unit> onContinue;

    public IntroAdapter(
            @NonNull final Insets systemInsets,
            @NonNull final StartPageUiConfig config,
            @NonNull final Function0<Unit> onCallBackContinue
    )  {
        this.insets = systemInsets;
        this.config = config;
        this.onContinue = onCallBackContinue;
    }

    private List<PageItem> getItems() {
        return config.getItems();
    }

    @Override
    public StartPageViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // View type 2 is the empty full-size spacer page
        if (viewType == 2) {
            final Context context = parent.getContext();
            final android.widget.FrameLayout spacer = new android.widget.FrameLayout(context);
            spacer.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ));
            return new StartPageViewHolder.FullPageViewHolder(spacer);
        }
        // Any type other than 2, including IntroPage's 0, gets the text page layout.
        final IntroPageBinding binding = IntroPageBinding.inflate(inflater, parent, false);
        return new StartPageViewHolder.TextPageViewHolder(binding, config);
    }

    @Override
    public void onBindViewHolder(@NonNull final StartPageViewHolder holder, final int position) {
        // The position indexes config.getItems() directly, so the list order is the item order.
        holder.bind(getItems().get(position), insets, onContinue);
    }

    public final void updateInsets(@NonNull final Insets insets) {
        @NonNull final Insets nextInsets = insets;
        // Equal insets stop here, so a repeated dispatch of the same insets causes no rebind.
        if (Objects.equals(this.insets, nextInsets)) return;
        this.insets = nextInsets;

        @Nullable final Integer firstVisible;
        // A visible range exists only with a LinearLayoutManager; with another manager or no
        // attached view, both ends stay null.
        final RecyclerView.LayoutManager layoutManager = recyclerView != null ? recyclerView.getLayoutManager() : (RecyclerView.LayoutManager)null;
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager)(layoutManager instanceof LinearLayoutManager ? layoutManager : null);
        if (linearLayoutManager != null) {
            firstVisible = Integer.valueOf(linearLayoutManager.findFirstVisibleItemPosition());
        } else {
            firstVisible = null;
        }

        @Nullable final Integer lastVisible;
        final RecyclerView.LayoutManager layoutManager1 = recyclerView != null ? recyclerView.getLayoutManager() : (RecyclerView.LayoutManager)null;
        final LinearLayoutManager linearLayoutManager1 = (LinearLayoutManager)(layoutManager1 instanceof LinearLayoutManager ? layoutManager1 : null);
        if (linearLayoutManager1 != null) {
            lastVisible = Integer.valueOf(linearLayoutManager1.findLastVisibleItemPosition());
        } else {
            lastVisible = null;
        }

        // Without a known visible range, refresh everything
        if (firstVisible == null || lastVisible == null) {
            notifyDataSetChanged();
            return;
        }

        // Push the new insets to visible holders directly; rebind positions without a holder
        for (int index = ((Number)firstVisible).intValue(); index <= ((Number)lastVisible).intValue(); index++) {
            // When nothing is laid out, both ends are -1 (NO_POSITION); the loop then runs once
            // with index -1, finds no holder, fails the range check and changes nothing.
            RecyclerView.ViewHolder viewHolder;
            if (recyclerView != null) {
                viewHolder = recyclerView.findViewHolderForAdapterPosition(index);
            } else {
                viewHolder = null;
            }
            final RecyclerView.ViewHolder holder = viewHolder;
            if (holder instanceof StartPageViewHolder) {
                ((StartPageViewHolder)holder).bindInsets(nextInsets);
            } else if (index >= 0 && index < config.getItems().size()) {
                // A visible position with no holder is rebound through onBindViewHolder, which
                // reads the insets already stored above.
                notifyItemChanged(index);
            }
        }
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    @Override
    public int getItemViewType(final int position) {
        // Item types double as view types, so a SpacerItem's 2 picks the spacer branch in
        // onCreateViewHolder.
        return getItems().get(position).getType();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so that updateInsets can reach the layout manager and the live holders.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull final RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }
}
