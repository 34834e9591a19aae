/*
 * Drives each settings sub-screen through clicks and touch events, then checks what lands in
 * LockScreenPrefs and what is sent to ServiceControl. setUp resets process state. tearDown puts
 * the night mode back to follow-system, because AppCompatDelegate keeps it statically across
 * tests. idle advances the main looper's clock so that delayed work runs. nextControlExtra takes
 * the next started service, insists it is ServiceControl and reads one int extra. The passcode
 * tests type through the on-screen digit keys, and the position test feeds single ACTION_UP events
 * to the sliders.
 */
package com.alretra.lockscreen.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.graphics.Color;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.os.UserHandle;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import app.lockscreen.util.LockScreenPrefs;

import com.alretra.lockscreen.FreshProcess;
import com.alretra.lockscreen.R;
import com.alretra.lockscreen.services.ServiceControl;
import com.norravo.common.osview.view.OsSliderView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The screens the Settings tab opens: appearance, notifications, passcode, notification-center position. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        FreshProcess.start(app);
    }

    @After
    public void tearDown() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private static void idle(long millis) {
        // idleFor moves the looper's fake clock forward, so postDelayed work due within the span
        // runs, such as the 500 ms sends to ServiceControl and the delayed passcode save.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next ServiceControl start, with the extra it carries. */
    private int nextControlExtra(String key) {
        // getNextStartedService removes the intent it returns, so calls in a row read starts in
        // order; -1 stands for a missing extra.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(ServiceControl.class.getName(), intent.getComponent().getClassName());
        return intent.getIntExtra(key, -1);
    }

    // Job 2: light, dark or follow-system theme, saved and applied.
    @Test
    public void appearanceSavesAndAppliesTheTheme() {
        Activity activity = Robolectric.buildActivity(AppearanceActivity.class).setup().get();
        // image_right picks dark mode, which is saved and applied globally at once.
        activity.findViewById(R.id.image_right).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, LockScreenPrefs.getThemeAppearance(app));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        activity.findViewById(R.id.image_left).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, LockScreenPrefs.getThemeAppearance(app));
        // The switch turns follow-system on, overriding the light choice that was just made.
        activity.findViewById(R.id.switch_view).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, LockScreenPrefs.getThemeAppearance(app));
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        // Switching follow-system off keeps the look the screen has now.
        activity.findViewById(R.id.switch_view).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, LockScreenPrefs.getThemeAppearance(app));
    }

    // Job 4: the three switches are saved, "show" gates the other two, and the launcher apps are listed.
    @Test
    public void notificationSettingsSaveSwitchesAndListApps() throws InterruptedException {
        // LauncherApps reports LauncherActivityInfo objects, whose constructors are hidden. The
        // internal holder is therefore built by reflection from a plain ActivityInfo labelled
        // Clock in this app's own package, then wrapped, so the shadow can list one launcher app.
        ActivityInfo info = new ActivityInfo();
        info.packageName = app.getPackageName();
        info.name = "Clock";
        info.nonLocalizedLabel = "Clock";
        info.applicationInfo = app.getApplicationInfo();
        // The incremental-states argument is null; the class parameter still selects the
        // constructor overload.
        Object internal = ReflectionHelpers.callConstructor(
                ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.content.pm.LauncherActivityInfoInternal"),
                ClassParameter.from(ActivityInfo.class, info),
                ClassParameter.from(IncrementalStatesInfo.class, null),
                ClassParameter.from(UserHandle.class, Process.myUserHandle()));
        LauncherActivityInfo clock = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, app),
                ClassParameter.from(internal.getClass(), internal));
        // Registered under the current user, this is the only launcher activity, hence the item
        // count of 1 below.
        shadowOf(app.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), clock);

        Activity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_list);
        // The adapter is set only after work that needs real time as well as looper time, so each
        // round sleeps 10 ms and idles 10 ms, for at most 200 rounds.
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertEquals(1, list.getAdapter().getItemCount());

        View show = activity.findViewById(R.id.switch_third);
        View hide = activity.findViewById(R.id.switch_second);
        View system = activity.findViewById(R.id.switch_first);
        // Each click flips one pref: hide content becomes true and system notifications become
        // false.
        hide.performClick();
        assertTrue(LockScreenPrefs.isHideContent(app));
        system.performClick();
        assertFalse(LockScreenPrefs.isSystemNotifyEnabled(app));
        // Turning show off also disables the other two switches.
        show.performClick();
        assertFalse(LockScreenPrefs.isShowNotify(app));
        assertFalse(hide.isEnabled());
        assertFalse(system.isEnabled());
    }

    private static void type(Activity activity, String digits) {
        // The array index is the digit, so c - '0' picks its key; "1234", for example, clicks one,
        // two, three, four. Only characters from 0 to 9 map to a key.
        int[] keys = {R.id.digit_zero, R.id.digit_one, R.id.digit_two, R.id.digit_three, R.id.digit_four,
                R.id.digit_five, R.id.digit_six, R.id.digit_seven, R.id.digit_eight, R.id.digit_nine};
        for (char c : digits.toCharArray()) {
            activity.findViewById(keys[c - '0']).performClick();
        }
    }

    // Job 5: the passcode switch with no passcode opens the set screen; set and confirm 4 digits
    // saves it, and the switch and "change" come on.
    @Test
    public void passcodeIsSetFromTheSwitch() {
        ActivityController<PasscodeActivity> controller = Robolectric.buildActivity(PasscodeActivity.class).setup();
        Activity settings = controller.get();
        // The panel is the switch's parent. Its content row is not clickable while no passcode is
        // in use.
        View panel = (View) settings.findViewById(R.id.switch_enable).getParent();
        assertFalse(panel.findViewById(R.id.layout_content).isClickable());
        // With no saved passcode, the switch does not turn the passcode on; it opens
        // PasscodeChangeActivity so one can be set.
        settings.findViewById(R.id.switch_enable).performClick();
        assertFalse(LockScreenPrefs.isPassUsed(app));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PasscodeChangeActivity.class.getName(), next.getComponent().getClassName());

        Activity change = Robolectric.buildActivity(PasscodeChangeActivity.class, next).setup().get();
        TextView title = change.findViewById(R.id.title_text);
        assertEquals(app.getString(R.string.set_password), title.getText().toString());
        // The first four digits move the title to the confirm step. The matching second entry
        // marks the passcode as used at once, but the code itself is stored only after the 2500 ms
        // delay, when the screen also finishes.
        type(change, "1234");
        assertEquals(app.getString(R.string.set_password_confirm), title.getText().toString());
        type(change, "1234");
        assertTrue(LockScreenPrefs.isPassUsed(app));
        assertFalse(change.isFinishing());
        idle(2500);
        assertEquals("1234", LockScreenPrefs.getPassCode(app));
        assertTrue(change.isFinishing());

        // Pausing and resuming makes the settings screen read the prefs again, so the content row
        // is clickable now that a passcode is in use.
        controller.pause().resume();
        assertTrue(panel.findViewById(R.id.layout_content).isClickable());
    }

    // Rules: changing needs the old code (a wrong one vibrates and warns); the length toggle
    // stores 6 and tells ServiceControl; a confirm mismatch warns and keeps the old code.
    @Test
    public void passcodeChangeChecksTheOldCodeAndTheConfirmation() {
        // Seeds a saved 4-digit passcode that is in use, so the change screen first asks for the
        // old code.
        LockScreenPrefs.setPassCode(app, "1234");
        LockScreenPrefs.setPassUsed(app, true);
        Activity change = Robolectric.buildActivity(PasscodeChangeActivity.class).setup().get();
        TextView title = change.findViewById(R.id.title_text);
        TextView warning = change.findViewById(R.id.font_hint);
        assertEquals(app.getString(R.string.input_password), title.getText().toString());

        type(change, "9999");
        // After one wrong attempt, the warning is formatted with the count 1, and the title
        // staying at input shows the old code is asked for again.
        assertEquals(app.getString(R.string.warning_password_incorrect, 1), warning.getText().toString());
        assertEquals(View.VISIBLE, warning.getVisibility());
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
        assertEquals(app.getString(R.string.input_password), title.getText().toString());

        // The right old code moves the screen to the set step, where the length toggle is pressed
        // next.
        type(change, "1234");
        assertEquals(app.getString(R.string.set_password), title.getText().toString());
        // Right after the toggle, the stored type still reads 4, and 6 is written only with the
        // saved code below. ServiceControl is started at once with 5 under
        // data_notification_center.
        change.findViewById(R.id.passcode_length).performClick();
        assertEquals(4, LockScreenPrefs.getPassType(app));
        assertEquals(5, nextControlExtra("data_notification_center"));

        // 123456 and then 123450 differ in the last digit, so the confirm fails. The warning
        // shows, and even after 3000 ms the old 1234 remains and the screen stays open.
        type(change, "123456");
        type(change, "123450");
        assertEquals(app.getString(R.string.warning_password_incorrect, 1), warning.getText().toString());
        idle(3000);
        assertEquals("1234", LockScreenPrefs.getPassCode(app));
        assertFalse(change.isFinishing());
        // Typing 123456 again matches the first entry. After the 2500 ms delay, the six-digit code
        // and type 6 are saved and the screen finishes.
        type(change, "123456");
        idle(2500);
        assertEquals("123456", LockScreenPrefs.getPassCode(app));
        assertEquals(6, LockScreenPrefs.getPassType(app));
        assertTrue(change.isFinishing());
    }

    // A length toggled and then cancelled leaves the stored passcode usable; a delete while saving changes nothing.
    @Test
    public void passcodeLengthChangesOnlyWithASavedPasscode() {
        LockScreenPrefs.setPassCode(app, "1234");
        LockScreenPrefs.setPassUsed(app, true);
        Activity change = Robolectric.buildActivity(PasscodeChangeActivity.class).setup().get();
        type(change, "1234");
        // Toggling the length and then cancelling leaves both the type and the code as they were
        // saved, so a 4-digit code is never paired with type 6.
        change.findViewById(R.id.passcode_length).performClick();
        change.findViewById(R.id.cancel_button).performClick();
        assertEquals(4, LockScreenPrefs.getPassType(app));
        assertEquals("1234", LockScreenPrefs.getPassCode(app));

        change = Robolectric.buildActivity(PasscodeChangeActivity.class).setup().get();
        type(change, "1234");
        // Entering 5678 twice sets a new code. The delete pressed while the 2500 ms save is
        // pending does not change what gets stored.
        type(change, "5678");
        type(change, "5678");
        change.findViewById(R.id.button_del).performClick();
        idle(2500);
        assertEquals("5678", LockScreenPrefs.getPassCode(app));
    }

    /**
     * One ACTION_UP at x, with y at 1, is enough for the slider to take a value. An x equal to the
     * slider's width is its right end.
     */
    private static void drag(View slider, float x) {
        long now = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1f, 0));
    }

    // Job 6 and its values: width, height, transparency and colour are saved, and each change is
    // sent to ServiceControl (1, 2, 3) after 500 ms; showing the screen sends 4, leaving it 5.
    @Test
    public void positionSavesValuesAndSendsThemToServiceControl() {
        // This opaque colour is compared with the colour read back after the transparency drag.
        LockScreenPrefs.setColorNotification(app, Color.argb(255, 10, 20, 30));
        ActivityController<PositionActivity> controller =
                Robolectric.buildActivity(PositionActivity.class).setup();
        PositionActivity activity = controller.get();
        // Showing the screen sends extra 4 once the 500 ms delay has passed.
        idle(500);
        assertEquals(4, nextControlExtra("data_id_notification"));

        int minSide = LockScreenPrefs.getMinScreenDimension(app);
        OsSliderView width = activity.findViewById(R.id.slider_four);
        drag(width, width.getWidth());
        // Nothing is sent before the 500 ms delay passes.
        assertNull(shadowOf(app).getNextStartedService());
        idle(500);
        assertEquals(1, nextControlExtra("data_id_notification"));
        // The saved width is minSide / 4 plus the slider value. Dragged to the right end, that is
        // minSide / 4 + max: with minSide 1080 and a max of 100 it would be 270 + 100 = 370.
        assertEquals(minSide / 4 + (int) width.getMaxValue(), LockScreenPrefs.getNotificationSize(app)[0]);

        OsSliderView height = activity.findViewById(R.id.sliderTwo);
        drag(height, height.getWidth() / 2f);
        idle(500);
        assertEquals(2, nextControlExtra("data_id_notification"));
        // The saved height is value * b / 100 + beginH, where b is 6% of minSide. With minSide
        // 1080, b is 64 and beginH is 15, so a value of 50 gives 32 + 15 = 47.
        int b = minSide * 6 / 100;
        int beginH = minSide / 70;
        assertEquals((int) (height.getCurrentValue() * b / 100 + beginH), LockScreenPrefs.getNotificationSize(app)[1]);

        OsSliderView alpha = activity.findViewById(R.id.slider_three);
        drag(alpha, alpha.getWidth());
        idle(500);
        assertEquals(3, nextControlExtra("data_id_notification"));
        assertEquals(Color.argb(255, 10, 20, 30), LockScreenPrefs.getColorNotification(app));

        // Pausing the screen sends extra 5 after the same 500 ms delay.
        controller.pause();
        idle(500);
        assertEquals(5, nextControlExtra("data_id_notification"));

        // Reopened, the height slider stands where the saved height was picked.
        OsSliderView reopened = Robolectric.buildActivity(PositionActivity.class).setup().get().findViewById(R.id.sliderTwo);
        // The reopened slider value, fed through the height formula, must give back the saved
        // height within 0.01.
        assertEquals(LockScreenPrefs.getNotificationSize(app)[1], reopened.getCurrentValue() * b / 100 + beginH, 0.01);
    }
}
