/*
 * Drives the hub's Settings tab under Robolectric. Each test starts from FreshProcess and opens
 * HomeNewActivity with home_nav 2. It then clicks views and checks the saved preferences, the
 * queued activity and service intents, toasts and dialogs. StartFlow opens and idles the screens
 * and checks the next started activity. Started intents queue in order, so each click's intent is
 * read off before the next click adds another. grantAll writes the secure settings and runtime
 * permission the notification-centre rules look at. The wizard tests drive PermissionActivity on
 * their own through an ActivityController.
 */
package com.alretra.lockscreen.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.common.LanguageUtilsKt;
import app.lockscreen.util.LockScreenPrefs;

import com.alretra.lockscreen.GuildPermissionActivity;
import com.alretra.lockscreen.FreshProcess;
import com.alretra.lockscreen.R;
import com.alretra.lockscreen.customView.CustomRatingBar;
import com.alretra.lockscreen.services.LockScreenService;
import com.alretra.lockscreen.services.ServiceControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Settings tab of the hub and the screens only it leads to: language and the permission wizard. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {
    /**
     * The one application every helper and assertion uses, so preferences, secure settings and the
     * started-activity queue all live on the same object.
     */
    private final Application app = StartFlow.app();

    @Before
    public void setUp() {
        // Runs before every test, so each one begins from the state FreshProcess sets up rather
        // than from what the previous test left behind.
        FreshProcess.start(app);
    }

    private Activity settingsTab() throws Exception {
        // StartFlow.open sets the activity up and then idles the main looper for a minute, so the
        // tab's views exist and posted work has run. Calling it again later gives a new tab that
        // reads the current preferences.
        return StartFlow.open(new Intent(app, HomeNewActivity.class).putExtra("home_nav", 2));
    }

    private void grantAll() {
        // Fakes every grant the notification centre checks. This app's LockScreenService is listed
        // as an enabled notification listener, READ_PHONE_STATE is granted on the shadow
        // application, and accessibility is turned on with ServiceControl listed. Only settings
        // and shadow state change; nothing is started.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, LockScreenService.class).flattenToString());
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Both the accessibility flag and the service list are written, so a check on either of
        // them passes.
        Settings.Secure.putInt(app.getContentResolver(), "accessibility_enabled", 1);
        Settings.Secure.putString(app.getContentResolver(), "enabled_accessibility_services",
                new ComponentName(app, ServiceControl.class).flattenToString());
    }

    /** The header's title once the pro state is read (no launcher provider: "pro"). */
    private void awaitProTitle(TextView proTitle) throws Exception {
        // Polls up to 200 times, sleeping 10 ms of real time and idling the looper between reads,
        // so a title set after background work can arrive. That is about two seconds of wall time.
        for (int i = 0; i < 200 && !proTitle.getText().toString().equals(app.getString(R.string.pro_vip)); i++) {
            Thread.sleep(10);
            StartFlow.idle();
        }
        // The comparison is repeated as an assertion, so a timeout fails and shows both texts
        // instead of passing silently.
        assertEquals(app.getString(R.string.pro_vip), proTitle.getText().toString());
    }

    /**
     * Taps the rate button, takes the newest dialog Robolectric recorded, sets its star count and
     * presses its submit layout. The dialog is returned so callers can check that it closed. The
     * intent that follows depends on the stars, and callers read it from the queue.
     */
    private static Dialog rate(Activity tab, float stars) {
        tab.findViewById(R.id.rateButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CustomRatingBar) dialog.findViewById(R.id.view2)).setRating(stars);
        dialog.findViewById(R.id.layout_rate).performClick();
        return dialog;
    }

    // Job 1: the clock toggle is saved; the pro header (no launcher provider: "pro") opens the pro
    // screen; five stars open the store page; the items open their screens and pages.
    @Test
    public void settingsTabItemsDoTheirJobs() throws Exception {
        Activity tab = settingsTab();
        // One click on the clock switch must save the format preference at once, with no idling.
        tab.findViewById(R.id.switchTime).performClick();
        assertTrue(LockScreenPrefs.isClockFormat(app));

        View header = tab.findViewById(R.id.header_settings);
        TextView proTitle = header.findViewById(R.id.title);
        // The header is clicked only once its title shows the pro text, so the click happens after
        // the pro state has been read.
        awaitProTitle(proTitle);
        header.performClick();
        StartFlow.next(PaymentActivity.class);

        // Five stars must close the dialog and start a view intent for the store page, which is
        // read from the queue straight after.
        assertFalse(rate(tab, 5f).isShowing());
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.alretra.lockscreen", store.getDataString());

        // Each item's intent is checked before the next click. The queue then holds one intent at
        // a time, and a wrong screen fails at the click that caused it.
        tab.findViewById(R.id.appearance).performClick();
        StartFlow.next(AppearanceActivity.class);
        tab.findViewById(R.id.notificationButton).performClick();
        StartFlow.next(NotificationActivity.class);
        tab.findViewById(R.id.pressCodeButton).performClick();
        StartFlow.next(PasscodeActivity.class);
        tab.findViewById(R.id.policy).performClick();
        assertEquals("https://lockscreen.example/policy_lock_screen.html",
                shadowOf(app).getNextStartedActivity().getDataString());
        // The download item is checked only by its action; its data is not asserted.
        tab.findViewById(R.id.downloadButton).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        tab.findViewById(R.id.settingButton).performClick();
        // The setting button starts the system screen named by
        // DevicePolicyManager.ACTION_SET_NEW_PASSWORD.
        assertEquals(DevicePolicyManager.ACTION_SET_NEW_PASSWORD, shadowOf(app).getNextStartedActivity().getAction());
    }

    // Rules: without notification access, phone state and the accessibility service the
    // notification centre stays off and the permission dialog leads to the wizard (init_param 3);
    // with them it is saved and ServiceControl told; the position screen needs it on; fewer than
    // five stars (4.5 counts as 4) write a mail.
    @Test
    public void notificationCenterNeedsPermissionsAndRatingBelowFiveMails() throws Exception {
        Activity tab = settingsTab();
        tab.findViewById(R.id.notification_center).performClick();
        // Without the grants, the click leaves the preference off and starts no service. The
        // dialog it shows is the latest one recorded.
        assertFalse(LockScreenPrefs.isUsingNotificationCenter(app));
        assertNull(shadowOf(app).getNextStartedService());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.layout_ok).performClick();
        // OK on that dialog opens the wizard with init_param 3 and dismisses the dialog.
        assertEquals(3, StartFlow.next(PermissionActivity.class).getIntExtra("init_param", 0));
        assertFalse(dialog.isShowing());

        // 4.5 stars take the mail path like any count under five, so the next intent's data begins
        // with mailto.
        rate(tab, 4.5f);
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().startsWith("mailto:"));

        grantAll();
        // A new tab is opened after granting so its views read the new grant state; the variable
        // now points at that tab.
        tab = settingsTab();
        tab.findViewById(R.id.settings_center).performClick();
        // While the centre is still off, the position item starts nothing and shows the
        // please-enable toast instead.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.msg_please_enable_notification_center), ShadowToast.getTextOfLatestToast());
        tab.findViewById(R.id.notification_center).performClick();
        assertTrue(LockScreenPrefs.isUsingNotificationCenter(app));
        // With the grants in place, the click saves the preference and starts a service intent
        // carrying data_notification_center 1.
        assertEquals(1, shadowOf(app).getNextStartedService().getIntExtra("data_notification_center", 0));
        // A new tab reads the enabled preference, so its position item now opens PositionActivity
        // once the looper is idled.
        settingsTab().findViewById(R.id.settings_center).performClick();
        StartFlow.idle();
        StartFlow.next(PositionActivity.class);

        // Switched off, it stays off when the tab shows again.
        tab.findViewById(R.id.notification_center).performClick();
        // A further tab is opened and its pro title awaited, so its start-up reads have run. The
        // preference must still be off afterwards, which shows that displaying the tab does not
        // turn it back on.
        TextView proTitle = settingsTab().findViewById(R.id.header_settings).findViewById(R.id.title);
        awaitProTitle(proTitle);
        assertFalse(LockScreenPrefs.isUsingNotificationCenter(app));
    }

    // Job 3: the language item opens the chooser in settings mode; a pick is saved and the hub
    // restarts in it, the Application too (they share resources).
    @Test
    public void languageIsChosenFromSettings() throws Exception {
        // The chooser must get isStartLanguage false. The default of true in getBooleanExtra makes
        // a missing extra fail this check.
        settingsTab().findViewById(R.id.setting_language).performClick();
        Intent intent = StartFlow.next(LanguageChooseActivity.class);
        assertFalse(intent.getBooleanExtra("isStartLanguage", true));
        // The chooser is opened from the intent the app built, so it sees the same extras.
        Activity chooser = StartFlow.open(intent);
        RecyclerView list = chooser.findViewById(R.id.languageList);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("vi", LanguageUtilsKt.loadLanguageItem(app, false).getLanguage());
        // The pick restarts HomeNewActivity. Both the new activity's configuration and the
        // Application's must carry the chosen locale, because the two share resources.
        Activity home = StartFlow.open(StartFlow.next(HomeNewActivity.class));
        assertEquals("vi", home.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("vi", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    // Job 7: one page per missing permission; granting notification access moves on with a
    // toast, skip moves on, and with none left the hub opens.
    @Test
    public void permissionWizardStepsThroughMissingPermissions() throws Exception {
        // The controller is kept so the wizard can be paused and resumed later, as when the user
        // comes back from system settings.
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class,
                new Intent(app, PermissionActivity.class).putExtra("init_param", 3)).setup();
        Activity wizard = controller.get();
        StartFlow.idle();
        TextView body = wizard.findViewById(R.id.body);
        assertEquals(app.getString(R.string.page_noti_desc), body.getText().toString());
        // Tapping the page title queues two activities in order. StartFlow.next takes the guide
        // activity first, and the following read takes the notification-listener settings intent.
        wizard.findViewById(R.id.title).performClick();
        Intent guide = StartFlow.next(GuildPermissionActivity.class);
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(1, guide.getIntExtra("init_param", 0));
        // The guide, opened with its init_param 1, must be finishing as soon as it is set up.
        assertTrue(StartFlow.open(guide).isFinishing());

        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, LockScreenService.class).flattenToString());
        // The grant is written while the wizard is paused. Resuming it then shows the success
        // toast and moves on to the phone page.
        controller.pause().resume();
        StartFlow.idle();
        assertEquals(app.getString(R.string.maze_lock_notification_update_success_msg), ShadowToast.getTextOfLatestToast());
        // The body view is looked up again after each step, so the check reads the view the
        // current page shows.
        body = wizard.findViewById(R.id.body);
        assertEquals(app.getString(R.string.page_phone_desc), body.getText().toString());

        wizard.findViewById(R.id.btn_skip).performClick();
        StartFlow.idle();
        body = wizard.findViewById(R.id.body);
        assertEquals(app.getString(R.string.page_accessibility_desc), body.getText().toString());
        // Skipping the last missing page opens the hub and finishes the wizard.
        wizard.findViewById(R.id.btn_skip).performClick();
        StartFlow.next(HomeNewActivity.class);
        assertTrue(wizard.isFinishing());
    }

    /** A page that the system recreates, after a rotation or a restored process, keeps its texts. */
    @Test
    public void recreatedWizardPageKeepsItsPermission() {
        Intent intent = new Intent(app, PermissionActivity.class).putExtra("init_param", 3);
        Bundle saved = new Bundle();
        // The same intent serves both instances. The first is fully set up and saves into the
        // bundle; the second is only created from that bundle and started. Its body must still
        // show the notification page text.
        Robolectric.buildActivity(PermissionActivity.class, intent).setup().saveInstanceState(saved);
        Activity restored = Robolectric.buildActivity(PermissionActivity.class, intent).create(saved).start().get();
        TextView body = restored.findViewById(R.id.body);
        assertEquals(app.getString(R.string.page_noti_desc), body.getText().toString());
    }
}
