package ads.adapter;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alretra.lockscreen.FreshProcess;
import com.alretra.lockscreen.R;
import com.alretra.lockscreen.screens.HomeNewActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import ads.AdLoops;
import app.ads.banner.BannerAdsManagerImplTest;

/** Native ads between the rows of the add-lock-screen list (native_wallpaper_list_enable). */
@RunWith(RobolectricTestRunner.class)
public class AdsAdapterTest {
    @After
    public void tearDown() {
        AdRequest.failLoads = false;
    }

    /** The add list, reached from the preview tab's "set new", with its natives switched on. */
    private static RecyclerView addList() {
        Application app = RuntimeEnvironment.getApplication();
        FreshProcess.start(app);
        FirebaseRemoteConfig.getInstance(FirebaseApp.initializeApp(app))
                .setDefaultsAsync(Collections.singletonMap("native_wallpaper_list_enable", true));
        HomeNewActivity hub = Robolectric.buildActivity(HomeNewActivity.class,
                new Intent(app, HomeNewActivity.class).putExtra("home_nav", 1)).setup().get();
        BannerAdsManagerImplTest.onScreen(hub, R.id.set_new_button).performClick();
        return BannerAdsManagerImplTest.onScreen(hub, R.id.recycler_view);
    }

    /** The ad row's frame at this position, once the list has laid it out. */
    private static ViewGroup slot(RecyclerView list, int position) {
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder instanceof AdViewHolder && ((AdViewHolder) holder).isAttached() ? (ViewGroup) holder.itemView : null;
    }

    /** The first ad follows the chip row and the first group; the rows after it keep their order. */
    @Test
    public void addListShowsANativeBetweenItsRows() {
        RecyclerView list = addList();
        AdLoops.until(() -> list.getAdapter().getItemCount() > 4
                && slot(list, 2) != null && slot(list, 2).getChildAt(0) instanceof NativeAdView);
        assertTrue(((TextView) slot(list, 2).findViewById(R.id.headline)).getText().toString().startsWith("Test ad "));
        assertTrue(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.group_see_all) != null);
        assertTrue(list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.group_see_all) != null);
    }

    /** A slot whose load fails drops its loading placeholder and shows nothing. */
    @Test
    public void slotWhoseLoadFailsShowsNothing() {
        AdRequest.failLoads = true;
        RecyclerView list = addList();
        AdLoops.until(() -> list.getAdapter().getItemCount() > 4 && slot(list, 2) != null);
        AdLoops.until(() -> slot(list, 2).getChildCount() == 0);
    }
}
