package ads.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.alretra.lockscreen.FreshProcess;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ads.screen.TestAdsActivity;
import app.config.AdManager;
import app.eventlog.RevenueEvent;

/** The rewarded ad (AdManager.getAdRevenue) and its daily cap. */
@RunWith(RobolectricTestRunner.class)
public class RewardManagerImplTest {
    private final List<String> calls = new ArrayList<>();
    private final List<RevenueEvent> shown = new ArrayList<>();
    private TestAdsActivity screen;
    private AdRevenueListener reward;

    @Before
    public void setUp() {
        FreshProcess.start(RuntimeEnvironment.getApplication());
        AdManager.getInstance().getEntries().add((event, mediation) -> shown.add(event));
        screen = Robolectric.buildActivity(TestAdsActivity.class).setup().get();
        reward = AdManager.getInstance().getAdRevenue();
    }

    @After
    public void tearDown() {
        AdManager.getInstance().getEntries().clear();
        AdRequest.failLoads = false;
    }

    private void load() {
        reward.load(screen, new LoadListener() {
            @Override
            public void onSuccess() {
                calls.add("loaded");
            }

            @Override
            public void onError(String reason) {
                calls.add("error: " + reason);
            }
        });
        TestAdsActivity.idle(500);
    }

    private void show() {
        reward.show(screen, new ShowListener() {
            @Override
            public void onReward() {
                calls.add("reward");
            }

            @Override
            public void onDismiss() {
                calls.add("dismiss");
            }

            @Override
            public void onError(String reason) {
                calls.add("error: " + reason);
            }
        }, false);
        TestAdsActivity.idle(1000);
    }

    @Test
    public void watchedAdEarnsTheReward() {
        load();
        show();
        assertEquals(List.of("loaded", "reward", "dismiss"), calls);
        assertTrue(shown.get(0).toString().contains("adId=ca-app-pub-1234567890123456/8217210440,"));
        assertEquals(HomeType.INIT, reward.getState().getValue());
    }

    /** daily_show_reward_time_count ads a day; the count starts over on the next day. */
    @Test
    public void dailyCapStopsRewardsUntilTomorrow() {
        FirebaseRemoteConfig.getInstance(FirebaseApp.initializeApp(RuntimeEnvironment.getApplication()))
                .setDefaultsAsync(Collections.singletonMap("daily_show_reward_time_count", 1));
        load();
        show();
        load();
        String limit = screen.getString(com.alretra.lockscreen.R.string.reward_limit_reached);
        assertEquals("error: " + limit, calls.get(3));
        assertEquals(HomeType.LIMIT, reward.getState().getValue());

        screen.getSharedPreferences("ads_log.xml", Context.MODE_PRIVATE).edit()
                .putLong("last_show_reward_time", System.currentTimeMillis() - 24 * 3600_000L).commit();
        load();
        assertEquals("loaded", calls.get(4));
    }

    @Test
    public void failedLoadReportsTheError() {
        AdRequest.failLoads = true;
        load();
        assertEquals(List.of("error: No fill."), calls);
        assertEquals(HomeType.ERROR, reward.getState().getValue());
    }
}
