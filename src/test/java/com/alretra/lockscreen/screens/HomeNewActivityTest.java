/*
 * Tests how HomeNewActivity hosts its tabs and when it starts the lock-screen service. Each test
 * begins with FreshProcess.start, so lifecycle state and singletons from earlier tests do not
 * carry over. open builds the activity with a "home_nav" extra and idles the main looper. shown
 * idles again before it reads the fragment in R.id.frame. One test follows the bottom navigation
 * and the start-wallpaper hand-off. The other grants the phone-state permission and then
 * notification access, and watches for a started service after each step.
 */
package com.alretra.lockscreen.screens;

import static app.wallpaper.model.Suspend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import app.home2.HomeFragment;
import app.lockscreen.util.LockScreenPrefs;
import app.lockscreen2.WallpaperPreviewFragment;
import app.wallpaper.model.WallpaperModel;
import settings.SettingsFragment;

import com.alretra.lockscreen.FreshProcess;
import com.alretra.lockscreen.R;
import com.alretra.lockscreen.services.LockScreenService;
import com.norravo.wallpaper.database.LockScreenDatabase;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeNewActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FreshProcess.start(app);
        LockScreenDatabase.setInstance(null);
    }

    /**
     * As the tests below show, nav 0, 1 and 2 open the home, preview and settings tabs.
     */
    static HomeNewActivity open(int nav) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeNewActivity.class)
                .putExtra("home_nav", nav);
        HomeNewActivity hub = Robolectric.buildActivity(HomeNewActivity.class, intent).setup().get();
        // Idling after setup runs posted work, such as the first fragment commit, before the
        // caller reads any state.
        shadowOf(Looper.getMainLooper()).idle();
        return hub;
    }

    static Fragment shown(HomeNewActivity hub) {
        // The fragment change that a navigation click causes is committed through the main looper,
        // so idling first lets findFragmentById see the new tab.
        shadowOf(Looper.getMainLooper()).idle();
        return hub.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    // Job 1: the bottom navigation swaps the three tabs; "home_nav" picks the first one, and a
    // start wallpaper left by onboarding becomes the current lock screen once.
    @Test
    public void tabsSwitchFragments() throws Exception {
        LockScreenPrefs.setStartWallpaper(app, R.drawable.default_wall);
        HomeNewActivity hub = open(0);
        assertTrue(shown(hub) instanceof HomeFragment);
        // Opening the hub uses up the start wallpaper: the pref drops to 0 and exactly one
        // wallpaper ends up in the saved list.
        assertEquals(0, LockScreenPrefs.getStartWallpaper(app));
        WallpaperModel model = new WallpaperModel(app);
        // await turns the callback-style getWallpaperList into a direct result. The loop below
        // reads again up to 400 times, because the save can finish after the activity has opened.
        List<?> saved = await(c -> model.getWallpaperList(c));
        for (int i = 0; i < 400 && saved.isEmpty(); i++) saved = await(c -> model.getWallpaperList(c));
        assertEquals(1, saved.size());

        BottomNavigationView nav = hub.findViewById(R.id.navigation_bottom);
        nav.setSelectedItemId(R.id.menu_preview);
        assertTrue(shown(hub) instanceof WallpaperPreviewFragment);
        nav.setSelectedItemId(R.id.menu_settings);
        assertTrue(shown(hub) instanceof SettingsFragment);
        nav.setSelectedItemId(R.id.menu_home);
        assertTrue(shown(hub) instanceof HomeFragment);

        hub = open(1);
        // With nav 1, the selected item of the bottom bar must match the tab shown, not just the
        // fragment in the frame.
        assertEquals(R.id.menu_preview, ((BottomNavigationView) hub.findViewById(R.id.navigation_bottom)).getSelectedItemId());
        assertTrue(shown(hub) instanceof WallpaperPreviewFragment);
        assertTrue(shown(open(2)) instanceof SettingsFragment);
    }

    // The lock-screen service starts only with notification access and the phone-state permission.
    @Test
    public void lockScreenServiceNeedsBothPermissions() {
        HomeNewActivity hub = open(1);
        hub.startLockScreenService();
        // getNextStartedService removes the intent it returns, so each null means nothing was
        // started since the last check; here neither permission is held yet.
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        hub.startLockScreenService();
        assertNull(shadowOf(app).getNextStartedService());
        // Writing this component into the secure setting grants notification access. FreshProcess
        // emptied the listener set that androidx caches, which would otherwise hold the value an
        // earlier test read.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, LockScreenService.class).flattenToString());
        hub.startLockScreenService();
        assertEquals(LockScreenService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
