/*
 * Checks the application that Robolectric builds from the manifest. The prefs and the database
 * singleton must both point at this exact application. Billing must reach its ready callback with
 * no lifetime purchase, ads must start switched on, and the splash native must render a headline
 * into a frame. Each asynchronous step is followed by AdLoops.until with its condition before
 * anything is asserted, so the checks read finished state.
 */
package com.alretra.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import ads.AdLoops;
import ads.style.AdSize2;
import ads.style.AdStyle;
import ads.style.BannerAd;
import app.billing.BillingManager;
import app.config.AdManager;
import app.lockscreen.util.LockScreenPrefs;
import com.norravo.wallpaper.database.LockScreenDatabase;

/** The start: the manifest's application wires prefs, database, billing, the ad switch and the splash native. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenApplicationTest {

    @Test
    public void startWiresEveryPart() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof LockScreenApplication);
        // The same-instance checks show that the prefs and the database were wired to this very
        // application object, not to another context or a second database instance.
        assertSame(app, LockScreenPrefs.appContext);
        assertSame(LockScreenDatabase.getInstance(), LockScreenDatabase.getDatabase(app));

        // A one-element array lets the lambda set the flag, because a lambda may only capture
        // effectively final locals.
        boolean[] ready = {false};
        BillingManager.getInstance().runWhenReady(() -> ready[0] = true);
        AdLoops.until(() -> ready[0]);
        // hasLifetimePurchase is read only after the ready callback has run, so false here means
        // the app starts unpaid.
        assertFalse(BillingManager.getInstance().hasLifetimePurchase());

        AdManager ads = AdManager.getInstance();
        assertFalse(ads.getAdSwitch().isAdsDisabled());

        // the splash native loads from the app's default native unit
        BannerAd splash = ads.getBannerAd("native_splash");
        // A real activity with a frame as its content gives the native ad a parent attached to a
        // window to inflate into.
        ComponentActivity screen = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(screen);
        screen.setContentView(frame);
        splash.show(frame, new AdStyle.Builder().setAdSize(AdSize2.LARGE).build());
        // The wait needs both a headline view and non-empty text, because the view can exist
        // before its text is filled.
        AdLoops.until(() -> frame.findViewById(R.id.headline) != null
                && ((TextView) frame.findViewById(R.id.headline)).getText().length() > 0);
        assertEquals("Test ad ca-app-pub-1234567890123456/7422564879",
                ((TextView) frame.findViewById(R.id.headline)).getText().toString());
    }
}
