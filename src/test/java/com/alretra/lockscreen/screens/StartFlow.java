package com.alretra.lockscreen.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.style.ViewStyles;

import com.alretra.lockscreen.R;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Walks the start flow as the app does: launcher intent first, then each intent the app starts. */
public final class StartFlow {
    private StartFlow() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Remote config values, as the remote config stand-in takes them. */
    public static void remote(Map<String, Object> values) {
        FirebaseRemoteConfig.getInstance(FirebaseApp.initializeApp(app())).setDefaultsAsync(values);
    }

    /**
     * Lets a minute pass on the main looper. The app's click throttle reads the wall clock, which
     * does not move with it, so its last click is forgotten too, as after a real minute.
     */
    public static void idle() throws ReflectiveOperationException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Field lastClick = ViewStyles.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
    }

    /** Starts the activity the intent names, lets it run, and returns it. */
    public static Activity open(Intent intent) throws ReflectiveOperationException {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * The next activity the app started; fails when it is not the expected one. Screens that start
     * it after work on a background thread (the splash's checks) get up to 10 s of real time.
     */
    public static Intent next(Class<? extends Activity> expected) {
        for (int i = 0; i < 1000 && shadowOf(app()).peekNextStartedActivity() == null; i++) {
            LockSupport.parkNanos(10_000_000L);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps the view as a user can: only while it is shown. */
    public static void click(View view) {
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
    }

    public static Intent launcher() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    /** Splash on a first run: it ends at the language screen. */
    public static Intent toLanguage() throws ReflectiveOperationException {
        open(launcher());
        return next(StartLanguageActivity.class);
    }

    /** Picks the language at the position and presses done. */
    public static void chooseLanguage(Activity language, int position) throws ReflectiveOperationException {
        RecyclerView list = language.findViewById(R.id.language_list);
        click(list.findViewHolderForAdapterPosition(position).itemView);
        click(language.findViewById(R.id.language_done_button_top));
        idle();
    }

    public static Intent toStartPage() throws ReflectiveOperationException {
        chooseLanguage(open(toLanguage()), 0);
        return next(StartPageActivity.class);
    }

    /** Presses each page's next button through the last page. */
    public static Intent toActionPage() throws ReflectiveOperationException {
        Activity pages = open(toStartPage());
        for (int page = 0; page < 4; page++) {
            click(pageButton(pages));
            idle();
        }
        return next(ActionPageActivity.class);
    }

    /** The next button of the page the pager shows. */
    public static View pageButton(Activity pages) {
        ViewPager2 pager = pages.findViewById(R.id.start_view_pager);
        RecyclerView pageList = (RecyclerView) pager.getChildAt(0);
        return pageList.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView
                .findViewById(R.id.intro_btn_next);
    }

    public static SharedPreferences languagePrefs() {
        return app().getSharedPreferences("language", Context.MODE_PRIVATE);
    }
}
