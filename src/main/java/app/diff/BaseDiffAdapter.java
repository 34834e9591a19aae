/*
 * Feeds AdsAdapter's item hooks from a list that updateItems swaps in whole: counts come from the
 * list, while view types, holder creation and binding are passed on to subclass methods per model.
 * Each element is wrapped in DiffEntry.Item, and the list is replaced only when the new wrapping
 * differs.
 */
package app.diff;

import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import ads.adapter.AdsAdapter;
import ads.style.AdStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * An AdsAdapter over a list of models that updateItems replaces; each model gives its view type
 * and is bound to the holder made for that type.
 */
public abstract class BaseDiffAdapter<T, VH extends RecyclerView.ViewHolder> extends AdsAdapter<VH> {
    /**
     * Starts empty, so countItems is 0 until the first updateItems.
     */
    private List<DiffEntry<T>> currentList = Collections.emptyList();

    /** The arguments and mask of AdsAdapter's constructor with defaults. */
    public BaseDiffAdapter(ComponentActivity activity, String screen, AdStyle nativeConfig,
            List<String> ids, int nativeInterval, int numberOfViewTypes, boolean repeating,
            boolean useMargins, int marginHorizontal, int marginVertical, int adsStart,
            ViewModelStoreOwner viewModelStoreOwner, int defaultsMask, DefaultConstructorMarker marker) {
        super(activity, screen, nativeConfig, ids, nativeInterval, numberOfViewTypes, repeating,
                useMargins, marginHorizontal, marginVertical, adsStart, viewModelStoreOwner,
                defaultsMask, marker);
    }

    public abstract void bindItem(VH holder, T model);

    public abstract int getItemViewType(T model);

    public abstract VH createItemViewHolder(ViewGroup parent, int viewType);

    public final List<DiffEntry<T>> getCurrentList() {
        return currentList;
    }

    public final void updateItems(List<? extends T> items) {
        List<DiffEntry<T>> entries = new ArrayList<>(items.size());
        for (T item : items) {
            entries.add(new DiffEntry.Item<>(item));
        }
        // List equality compares entries pairwise by their wrapped items, so passing the same
        // models again, e.g. [a, b] after [a, b], keeps the old list and skips
        // notifyDataSetChanged; any difference redraws every item.
        if (!entries.equals(currentList)) {
            currentList = entries;
            notifyDataSetChanged();
        }
    }

    private T modelAt(int itemPosition) {
        // The cast holds because updateItems adds only Item entries.
        return ((DiffEntry.Item<T>) currentList.get(itemPosition)).getItem();
    }

    @Override
    public int countItems() {
        return currentList.size();
    }

    @Override
    public int getItemType(int itemPosition) {
        return getItemViewType(modelAt(itemPosition));
    }

    @Override
    public VH createItem(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void bindItem(VH holder, int position) {
        // Bridges AdsAdapter's position-based bind to the model-based overload above.
        bindItem(holder, modelAt(position));
    }
}
