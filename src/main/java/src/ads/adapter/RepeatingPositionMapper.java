/*
 * Inserts an ad after every interval items with no limit, and never places an ad at the end of the
 * list.
 */
package ads.adapter;

public final class RepeatingPositionMapper implements PositionMapper {

    private final int interval;

    public RepeatingPositionMapper(int interval) {
        this.interval = interval;
    }

    public final int getInterval() {
        return interval;
    }

    @Override
    public int toAdapterPosition(int itemPosition) {
        var exactAdFit = itemPosition / getInterval();
        // An exact multiple does not add its last ad. With interval 3, six items take 7 positions:
        // 0 to 2, an ad at 3, then 4 to 6.
        var actualAdIndex = itemPosition % getInterval() == 0 && exactAdFit != 0 ? exactAdFit - 1 : exactAdFit;
        return itemPosition + actualAdIndex;
    }

    @Override
    public int toItemPosition(int adapterPosition) {
        var total = getInterval() + 1;
        var next = adapterPosition + 1;
        var indexFit = next % total;
        if (indexFit == 0) {
            // Adapter positions where position + 1 is a multiple of interval + 1 are ads. With
            // interval 3, these are 3, 7 and 11.
            return -1;
        }
        var exactAdFit = next / total;
        var actualAdIndex = indexFit == 0 && exactAdFit != 0 ? exactAdFit - 1 : exactAdFit;
        return adapterPosition - actualAdIndex;
    }

    @Override
    public int getAdIndex(int originalPosition) {
        var total = getInterval() + 1;
        var next = originalPosition + 1;
        var indexFit = next % total;
        if (indexFit == 0) {
            // With interval 3, adapter 7 gives 8 / 4 - 1, so 1.
            return next / total - 1;
        } else {
            return -1;
        }
    }
}
