/*
 * Places a limited number of ads, count, after the first start items, with one ad before each run
 * of interval items. Before start, positions map one to one. An ad slot is counted only when at
 * least one item follows it, so a list never ends with an ad.
 */
package ads.adapter;

public final class RangePositionMapper implements PositionMapper {

    private final int interval;
    private final int count;
    private final int start;

    public RangePositionMapper(
            int interval,
            int count,
            int start
    ) {
        this.interval = interval;
        this.count = count;
        this.start = start;
    }

    public final int getInterval() {
        return interval;
    }

    @Override
    public int toAdapterPosition(int itemPosition) {
        if (itemPosition < start) {
            // before start insert
            return itemPosition;
        } else {
            // after start insert
            var exactAdFit = (itemPosition - start) / getInterval();
            // An ad is counted only if an item comes after it. With start 2, interval 2 and item
            // 5, the offset is 3, giving 1 full run plus a partial one, so 2 ads and adapter
            // position 7.
            var actualAdIndex = (itemPosition - start) % getInterval() != 0
                    ? exactAdFit + 1 : exactAdFit;
            // No more than count ads are ever inserted.
            var adIndex = actualAdIndex > count ? count : actualAdIndex;
            return itemPosition + adIndex;
        }
    }

    @Override
    public int toItemPosition(int adapterPosition) {
        if (adapterPosition < start || count == 0) {
            // no changes before start and when empty
            return adapterPosition;
        } else {
            // Each ad and the interval items after it take interval + 1 adapter positions, with
            // the ad first.
            var total = getInterval() + 1;
            var offset = adapterPosition - start;
            if (offset >= total * count) {
                // all ads behind - subtract them
                return adapterPosition - count;
            } else {
                var remainder = offset % total;
                if (remainder == 0) {
                    // A remainder of zero marks an ad slot, which has no item position.
                    return -1;
                }
                var exactAdFit = offset / total;
                var actualAdIndex = remainder == 0 && exactAdFit != 0 ? exactAdFit - 1 : exactAdFit;
                // Removes the exactAdFit earlier ads plus the ad at the head of this block. With
                // start 2 and interval 2, adapter 6 has offset 4 and maps to item 4.
                return adapterPosition - actualAdIndex - 1;
            }
        }
    }

    @Override
    public int getAdIndex(int originalPosition) {
        if (originalPosition < start || count == 0) {
            // no changes before start and when empty
            return -1;
        } else {
            var total = getInterval() + 1;
            var offset = originalPosition - start;
            if (offset >= total * count) {
                // all ads behind - return nothing
                return -1;
            }
            var remainder = offset % total;
            if (remainder == 0) {
                // Ads are numbered from zero in order. With start 2, interval 2 and count 3,
                // adapter positions 2, 5 and 8 give 0, 1 and 2, and 11 gives -1.
                return offset / total;
            } else {
                return -1;
            }
        }
    }
}
