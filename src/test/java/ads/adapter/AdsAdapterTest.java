package ads.adapter;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alretra.lockscreen.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import ads.AdLoops;
import ads.style.AdSize2;
import ads.style.AdStyle;

/** Native ads between the rows of a list. */
@RunWith(RobolectricTestRunner.class)
public class AdsAdapterTest {
    /** Five text rows with an ad (8 px margins) after every two, two ad slots used in turn. */
    private static final class Rows extends AdsAdapter<RecyclerView.ViewHolder> {
        Rows(ComponentActivity activity) {
            super(activity, "wallpaper_list", new AdStyle.Builder().setAdSize(AdSize2.SMALL).build(),
                    Collections.singletonList("list-unit"), 2, 2, true, true, 8, 8, 0, activity);
        }

        @Override
        public RecyclerView.ViewHolder createItem(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
        }

        @Override
        public int countItems() {
            return 5;
        }

        @Override
        public int getItemType(int itemPosition) {
            return 0;
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("item " + position);
        }
    }

    @After
    public void tearDown() {
        AdRequest.failLoads = false;
    }

    private static RecyclerView list() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new Rows(activity));
        activity.setContentView(list);
        return list;
    }

    /** The ad row's frame, once the list has laid it out. */
    private static ViewGroup slot(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder instanceof AdViewHolder && ((AdViewHolder) holder).isAttached() ? (ViewGroup) holder.itemView : null;
    }

    @Test
    public void listShowsALoadedAdAfterEveryTwoRows() {
        RecyclerView list = list();
        assertEquals(7, list.getAdapter().getItemCount());
        AdLoops.until(() -> slot(list, 2) != null && slot(list, 2).getChildAt(0) instanceof NativeAdView
                && slot(list, 5) != null && slot(list, 5).getChildAt(0) instanceof NativeAdView);
        assertEquals("Test ad list-unit", ((TextView) slot(list, 5).findViewById(R.id.headline)).getText().toString());
        assertEquals(8, ((ViewGroup.MarginLayoutParams) slot(list, 5).getLayoutParams()).topMargin);
        assertEquals("item 2", ((TextView) list.findViewHolderForAdapterPosition(3).itemView).getText().toString());
        assertEquals("item 4", ((TextView) list.findViewHolderForAdapterPosition(6).itemView).getText().toString());
    }

    /** The slot's style keeps no space for a missing ad: its margins go too. */
    @Test
    public void slotWhoseLoadFailsCollapses() {
        AdRequest.failLoads = true;
        RecyclerView list = list();
        AdLoops.until(() -> slot(list, 2) != null);
        AdLoops.until(() -> slot(list, 2).getChildCount() == 0
                && ((ViewGroup.MarginLayoutParams) slot(list, 2).getLayoutParams()).topMargin == 0);
    }
}
