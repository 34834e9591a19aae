package ads.adapter;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Where a list with native ads puts its ads, and which item each other row shows. */
public class PositionMapperTest {

    /** Walks every adapter row: ad rows collected, item rows must show the items in order. */
    private static List<Integer> adRows(PositionMapper mapper, int items) {
        List<Integer> ads = new ArrayList<>();
        int next = 0;
        for (int row = 0; row < mapper.toAdapterPosition(items); row++) {
            int ad = mapper.getAdIndex(row);
            if (ad >= 0) {
                assertEquals(ads.size(), ad);
                assertEquals(-1, mapper.toItemPosition(row));
                ads.add(row);
            } else {
                assertEquals(next++, mapper.toItemPosition(row));
            }
        }
        assertEquals(items, next);
        return ads;
    }

    @Test
    public void repeatingMapperPutsAnAdAfterEveryIntervalButNotAfterTheLastItem() {
        assertEquals(Arrays.asList(2, 5), adRows(new RepeatingPositionMapper(2), 5));
        assertEquals(Arrays.asList(2), adRows(new RepeatingPositionMapper(2), 4));
    }

    @Test
    public void rangeMapperStartsAtStartAndStopsAfterCountAds() {
        assertEquals(Arrays.asList(2, 5, 8), adRows(new RangePositionMapper(2, 3, 2), 10));
        assertEquals(Arrays.asList(2), adRows(new RangePositionMapper(2, 3, 2), 3));
        assertEquals(Arrays.asList(), adRows(new RangePositionMapper(2, 0, 2), 4));
    }
}
