package ads.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AdManager;

import ads.style.AdStyle;

import java.util.List;

/**
 * Adapter that places native ad view holders in between its own items.
 */
public abstract class AdsAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PositionMapper {

    public static final Companion Companion = new Companion(null);

    /**
     * Number of ad view types; ad indexes cycle through them. Zero makes the modulo in
     * getItemViewType and onBindViewHolder throw.
     */
    private final int viewTypeCount;
    private final PositionMapper mapper;
    private final AdapterCacheHelper delegate;

    public AdsAdapter(
            ComponentActivity activity,
            String screen,
            AdStyle nativeConfig,
            List<String> ids,
            int nativeInterval,
            int numberOfViewTypes,
            boolean repeating,
            boolean useMargins,
            int marginHorizontal,
            int marginVertical,
            int adsStart,
            ViewModelStoreOwner viewModelStoreOwner
    ) {
        super();
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(screen, "screen");
        Intrinsics.checkNotNullParameter(nativeConfig, "nativeConfig");
        Intrinsics.checkNotNullParameter(ids, "ids");
        Intrinsics.checkNotNullParameter(viewModelStoreOwner, "viewModelStoreOwner");
        // Repeating places ads without end. Otherwise numberOfViewTypes is also the range mapper's
        // ad count, so at most that many ads appear.
        this.mapper = repeating
                ? new RepeatingPositionMapper(nativeInterval)
                : new RangePositionMapper(nativeInterval, numberOfViewTypes, adsStart);
        this.delegate = new AdapterCacheHelper(activity, numberOfViewTypes, nativeConfig, screen, ids, useMargins, marginHorizontal, marginVertical, viewModelStoreOwner);
        this.viewTypeCount = numberOfViewTypes;
    }

    public AdsAdapter(
            ComponentActivity activity,
            String screen,
            AdStyle nativeConfig,
            List<String> ids,
            int nativeInterval,
            int numberOfViewTypes,
            boolean repeating,
            boolean useMargins,
            int marginHorizontal,
            int marginVertical,
            int adsStart,
            ViewModelStoreOwner viewModelStoreOwner,
            int defaultsMask,
            DefaultConstructorMarker constructorMarker
    ) {
        // Each set bit in defaultsMask replaces the matching argument with its default. 8 uses the
        // ad provider's getNativeIds list as ids, 16 sets interval 2, 32 sets three view
        // types, 64 turns repeating off and 128 turns margins on. 256 and 512 set zero margins.
        // 1024 makes ads start at the resolved interval, and 2048 uses the activity as
        // ViewModelStoreOwner. Bits 1, 2 and 4 are never read.
        this(
                activity,
                screen,
                nativeConfig,
                (defaultsMask & 8) != 0 ? AdManager.getInstance().getAdProvider().getNativeIds() : ids,
                (defaultsMask & 16) != 0 ? 2 : nativeInterval,
                (defaultsMask & 32) != 0 ? 3 : numberOfViewTypes,
                (defaultsMask & 64) != 0 ? false : repeating,
                (defaultsMask & 128) != 0 ? true : useMargins,
                (defaultsMask & 256) != 0 ? 0 : marginHorizontal,
                (defaultsMask & 512) != 0 ? 0 : marginVertical,
                (defaultsMask & 1024) != 0 ? ((defaultsMask & 16) != 0 ? 2 : nativeInterval) : adsStart,
                (defaultsMask & 2048) != 0 ? activity : viewModelStoreOwner
        );
    }

    /**
     * Adapter needs to call this method, if you are overriding original onBindViewHolder, else ads are not bound
     */
    public void bindAdView(AdViewHolder holder, int itemPosition, int adIndex) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // From onBindViewHolder, itemPosition is the adapter position and adIndex has already been
        // reduced modulo viewTypeCount.
        this.delegate.bindAdsViewHolder(holder, itemPosition, adIndex);
    }

    @Override
    public int toAdapterPosition(int itemPosition) {
        return this.mapper.toAdapterPosition(itemPosition);
    }

    @Override
    public int toItemPosition(int adapterPosition) {
        return this.mapper.toItemPosition(adapterPosition);
    }

    @Override
    public int getAdIndex(int originalPosition) {
        return this.mapper.getAdIndex(originalPosition);
    }

    public AdViewHolder createAdView(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Ad holders are built by the helper, never by createItem.
        return this.delegate.createViewHolder(parent);
    }

    /**
     * Standard method for creating ViewHolder
     */
    public abstract T createItem(ViewGroup viewGroup, int i);

    @Override
    public final int getItemCount() {
        // Counts item slots plus every ad that has an item after it; no ad is added after the last
        // item. With repeating interval 2, 4 items give 5 positions.
        return toAdapterPosition(countItems());
    }

    @Override
    public final int getItemViewType(int position) {
        // Ad types are 1_000_000 plus the ad index modulo viewTypeCount, so ad 4 with 3 types is
        // 1_000_001. Item types must stay below 1_000_000, or onCreateViewHolder treats them as
        // ads.
        var adIndex = getAdIndex(position);
        return adIndex != -1
                ? (adIndex % viewTypeCount) + 1_000_000 // if ad, use different codes
                : this.getItemType(toItemPosition(position)); // otherwise get standard item
    }

    /**
     * Number of items that will be shown in recycler view, ads not counted
     */
    public abstract int countItems();

    /**
     * View type of the item at the given item position
     */
    public abstract int getItemType(int itemPosition);

    public RecyclerView getRecyclerView() {
        return this.delegate.getRecyclerView();
    }

    /**
     * If you override this method, make sure that call super methods!
     */
    public void onAdViewAttached(RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        delegate.onViewAttached(viewHolder);
    }

    /**
     * If you override this method, make sure that call super method!
     */
    public void onAdViewDetached(RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        delegate.onViewDetached(viewHolder);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.delegate.setRecyclerView(recyclerView);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onAttachedToRecyclerView(recyclerView);
        // The helper needs this reference, and onDetachedFromRecyclerView sets it back to null.
        setRecyclerView(recyclerView);
    }

    /**
     * If you override this method, make sure that to call its super
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        // Dispatch goes by holder class, so it must agree with the view type chosen in
        // onCreateViewHolder.
        if (holder instanceof AdViewHolder) {
            var adIndex = this.getAdIndex(position);
            // Uses the same cycling as getItemViewType, so the bound ad matches the holder's view
            // type.
            var cyclicIndex = adIndex % this.viewTypeCount;
            bindAdView((AdViewHolder) holder, position, cyclicIndex);
        } else if (holder != null) {
            // pass down other item types
            var itemPosition = this.toItemPosition(position);
            // Unchecked cast: every holder that is not an ad holder is assumed to come from
            // createItem as T.
            bindItem((T) holder, itemPosition);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        // Must agree with getItemViewType: every type from 1_000_000 up gets an ad holder.
        if (viewType >= 1_000_000){
            // all types from 1_000_000 represent ads
            return createAdView(parent);
        } else {
            return createItem(parent, viewType);
        }
    }

    /**
     * Clears the recycler view reference. If you override this method, make sure to call super method.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onDetachedFromRecyclerView(recyclerView);
        setRecyclerView(null);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.onViewAttachedToWindow(holder);
        // Every holder is forwarded, whether it shows an ad or an item.
        onAdViewAttached(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.onViewDetachedFromWindow(holder);
        onAdViewDetached(holder);
    }

    /**
     * Bind your view holder. Note that ads use view types from 1_000_000 up, so items must use lower ones!
     */
    public abstract void bindItem(T holder, int position);

    public static final class Companion {
        private Companion() { }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
