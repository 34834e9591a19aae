package com.alretra.lockscreen.screens;

import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.AdRequest;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void loadAdsAgain() {
        AdRequest.failLoads = false;
    }

    // Job 1: the launcher's splash shows its ad and, on a first run, opens the language screen.
    @Test
    public void firstRunOpensStartLanguage() throws Exception {
        assertTrue(StartFlow.toLanguage().getBooleanExtra("LANGUAGE_START_PAGE", false));
    }

    // Once the start flow was counted, the splash opens home.
    @Test
    public void laterRunOpensHome() throws Exception {
        StartFlow.languagePrefs().edit().putInt("start_page_count", 1).commit();
        StartFlow.open(StartFlow.launcher());
        StartFlow.next(HomeNewActivity.class);
    }

    // With every ad load failing, the splash still goes on.
    @Test
    public void failedAdsStillOpenStartLanguage() throws Exception {
        AdRequest.failLoads = true;
        StartFlow.toLanguage();
    }
}
