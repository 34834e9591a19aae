/*
 * Drives the home tab of HomeNewActivity. Each test builds the hub and reaches its current
 * fragment in R.id.frame after idling the main looper. The tests cover three paths: the lock
 * switch with and without the needed grants, the overlay permission that brings the hub back once
 * granted, and a category row's see-all opening a grid. Started activities and services are read
 * from the application's shadow queues in the order they were started.
 */
package app.home2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.lockscreen.util.LockScreenPrefs;
import app.lockscreen2.AllWallpapersFragment;
import app.ui.dialog.PermissionDialog;

import com.alretra.lockscreen.FreshProcess;
import com.alretra.lockscreen.R;
import com.alretra.lockscreen.screens.HomeNewActivity;
import com.alretra.lockscreen.screens.PermissionActivity;
import com.alretra.lockscreen.services.LockScreenService;
import com.alretra.lockscreen.services.ServiceControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private Application app;
    private HomeNewActivity hub;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FreshProcess.start(app);
        hub = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        // Runs the hub's posted work so its first fragment is attached before a test looks for it.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so pending fragment transactions are committed before the lookup.
     */
    private Fragment shown() {
        idle();
        return hub.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    private View lockSwitch() {
        return shown().requireView().findViewById(R.id.switch_view);
    }

    // Granting the overlay permission asked from the header row (shown on Xiaomi phones) brings the hub back.
    @Test
    public void overlayGrantRelaunchesTheHub() {
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        // Sets app op 10008 to errored for this app. onEnable is then called directly instead of
        // through a click.
        shadowOf(ops).setMode(10008, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        ((HomeFragment) shown()).onEnable();
        // Drains every activity started so far, so the next one read is the one started after the
        // grant.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        // Allowing the system-alert-window op stands for the user's grant, and the idle lets the
        // hub react to it.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        idle();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeNewActivity.class.getName(), back.getComponent().getClassName());
    }

    // Job 2: the header switch without the permissions stays off and asks for them; accepting
    // opens the permission wizard.
    @Test
    public void switchWithoutPermissionsShowsDialog() {
        lockSwitch().performClick();
        idle();
        // Without the grants, the click leaves the lock preference off.
        assertFalse(LockScreenPrefs.isLockScreenEnabled(app));
        PermissionDialog dialog = (PermissionDialog) shown().getChildFragmentManager()
                .findFragmentByTag("PermissionRequireDialog");
        assertNotNull(dialog);
        // Clicking the dialog's header stands for accepting it.
        dialog.requireView().findViewById(R.id.header_layout).performClick();
        Intent wizard = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), wizard.getComponent().getClassName());
        // The wizard gets init_param 3. The 0 here is only the value read back if the extra were
        // absent.
        assertEquals(3, wizard.getIntExtra("init_param", 0));
    }

    // After the wizard's grants (the accessibility service that draws the lock, notification
    // access, phone state), the switch turns the lock on and starts the lock service and the
    // notification listener.
    @Test
    public void switchWithPermissionsStartsLock() {
        // Switches accessibility on and lists ServiceControl as an enabled service. The next lines
        // add phone state and notification access.
        Settings.Secure.putInt(app.getContentResolver(), "accessibility_enabled", 1);
        Settings.Secure.putString(app.getContentResolver(), "enabled_accessibility_services",
                new ComponentName(app, ServiceControl.class).flattenToString());
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, LockScreenService.class).flattenToString());
        lockSwitch().performClick();
        idle();
        assertTrue(LockScreenPrefs.isLockScreenEnabled(app));
        // Services come out in start order: first ServiceControl, with using_notification_center
        // set to 1, then LockScreenService.
        Intent lock = shadowOf(app).getNextStartedService();
        assertEquals(ServiceControl.class.getName(), lock.getComponent().getClassName());
        assertEquals(1, lock.getIntExtra("using_notification_center", 0));
        assertEquals(LockScreenService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // With every grant in place, no permission dialog is added.
        assertNull(shown().getChildFragmentManager().findFragmentByTag("PermissionRequireDialog"));
    }

    // A category row's "see all" opens that category's grid, which lists its wallpapers.
    @Test
    public void seeAllOpensCategoryGrid() throws Exception {
        RecyclerView list = shown().requireView().findViewById(R.id.list);
        View seeAll = null;
        // Rows may fill in off the main thread, so the loop runs up to 500 rounds of a 10 ms
        // sleep, an idle and a layout. It stops at the first row whose see-all is visible.
        for (int i = 0; i < 500 && seeAll == null; i++) {
            Thread.sleep(10);
            idle();
            // Measuring and laying out by hand at 1080 by 1920 makes the list create child views
            // for its adapter's rows.
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
            for (int p = 0; p < list.getChildCount() && seeAll == null; p++) {
                View row = list.getChildAt(p).findViewById(R.id.btn_see_all);
                if (row != null && row.getVisibility() == View.VISIBLE) seeAll = row;
            }
        }
        assertNotNull(seeAll);
        seeAll.performClick();
        Fragment grid = shown();
        assertTrue(grid instanceof AllWallpapersFragment);
        // The grid receives the chosen category in its extra_category argument.
        assertNotNull(grid.requireArguments().getString("extra_category"));
        RecyclerView items = grid.requireView().findViewById(R.id.item_list);
        // Polls the grid the same way, up to 300 rounds, until it shows at least one wallpaper.
        for (int i = 0; i < 300 && items.getChildCount() == 0; i++) {
            Thread.sleep(10);
            idle();
            items.measure(1080, 1920);
            items.layout(0, 0, 1080, 1920);
        }
        assertTrue(items.getChildCount() > 0);
    }
}
