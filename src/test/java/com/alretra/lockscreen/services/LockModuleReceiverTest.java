/*
 * Shows the lock view through ServiceControl, then sends the app's own actions with
 * BroadcastSender and checks the windows the service added. The windows are read from
 * Robolectric's ShadowWindowManagerImpl for the service's WindowManager. Before showing, the
 * lock-screen preference must be on and the screen interactive. The main looper is idled after
 * each send, so the broadcast has been handled before the window check.
 */
package com.alretra.lockscreen.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;

import app.broadcast.BroadcastSender;
import app.lockscreen.LockScreenView;
import app.lockscreen.util.LockScreenPrefs;

import com.alretra.lockscreen.FreshProcess;


import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The app's own lock-view actions reach the shown lock screen through the manifest's LockModuleReceiver. */
@RunWith(RobolectricTestRunner.class)
public class LockModuleReceiverTest {

    @Test
    public void newWallpaperRebuildsTheLockViewAndRemoveHidesIt() {
        Application app = RuntimeEnvironment.getApplication();
        FreshProcess.start(app);
        LockScreenPrefs.init(app);
        LockScreenPrefs.setLockScreenEnabled(app, true);
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(true);
        ServiceControl service = Robolectric.buildService(ServiceControl.class).create().get();
        service.onServiceConnected();
        // showLockView(false) must add exactly one LockScreenView window, and that instance is
        // kept for comparison after the wallpaper action.
        service.showLockView(false);
        shadowOf(Looper.getMainLooper()).idle();
        View shown = lockWindow(service);

        BroadcastSender.sendAction(app, "ACTION_UPDATE_LOCK_VIEW_WALLPAPER");
        shadowOf(Looper.getMainLooper()).idle();
        // A different instance means the view was removed and built again, not just redrawn.
        assertNotSame(shown, lockWindow(service));

        BroadcastSender.sendAction(app, "ACTION_REMOVE_LOCK_VIEW");
        shadowOf(Looper.getMainLooper()).idle();
        // The remove action must leave no window at all behind, not an empty or hidden one.
        assertTrue(windows(service).isEmpty());
        service.onDestroy();
    }

    private static List<View> windows(ServiceControl service) {
        WindowManager wm = service.getSystemService(WindowManager.class);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    /**
     * Fails unless exactly one window is shown and it is a LockScreenView, so an extra or leftover
     * window is caught too.
     */
    private static View lockWindow(ServiceControl service) {
        List<View> views = windows(service);
        assertEquals(1, views.size());
        assertTrue(views.get(0) instanceof LockScreenView);
        return views.get(0);
    }
}
