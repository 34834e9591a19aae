/*
 * Walks the start-language screen that the splash opens on a first run and checks what a pick
 * does. StartFlow opens the launcher, waits for StartLanguageActivity, picks a row and presses
 * done. The tests then read the language preferences file, the Application's configuration, toasts
 * and the next started activity. One test calls LanguageUtilsKt's save, load and apply functions
 * directly. Another sets remote config values before the flow to choose the apply style.
 */
package com.alretra.lockscreen.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import app.ads.common.LanguageItem;
import app.ads.common.LanguageUtilsKt;

import com.alretra.lockscreen.R;
import com.lanrivio.base.startpage.language.ApplyLanguageActivity;

import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartLanguageActivityTest {

    // Job 2: the chosen language is saved, applied to the app, and the intro pages open.
    @Test
    public void chosenLanguageIsSavedAndApplied() throws Exception {
        Activity language = StartFlow.open(StartFlow.toLanguage());
        StartFlow.chooseLanguage(language, 1);
        StartFlow.next(StartPageActivity.class);
        // The pick is stored as language and country joined by an underscore under
        // language_selected. The empty default makes a missing key fail the check.
        assertEquals("vi_VN", StartFlow.languagePrefs().getString("language_selected", ""));
        assertEquals(new Locale("vi", "VN"),
                StartFlow.app().getResources().getConfiguration().getLocales().get(0));
        // The language screen must also have set RESULT_OK by the time the next screen starts.
        assertEquals(Activity.RESULT_OK, shadowOf(language).getResultCode());
    }

    // A language saved without a country ("en_") loads and applies.
    @Test
    public void savedLanguageWithoutCountryLoadsAndApplies() {
        LanguageUtilsKt.saveLanguageItem(StartFlow.app(), new LanguageItem("en", "", 0, ""));
        // Loading must keep the country empty. applySavedLocale returns the locale it applied,
        // which must equal the language-only Locale.
        LanguageItem item = LanguageUtilsKt.loadLanguageItem(StartFlow.app(), true);
        assertEquals("en", item.getLanguage());
        assertEquals("", item.getCountry());
        assertEquals(new Locale("en"), LanguageUtilsKt.applySavedLocale(StartFlow.app()));
    }

    // Done with no language chosen is refused: a hint shows, nothing is saved, nothing opens.
    @Test
    public void doneWithoutChoiceIsRefused() throws Exception {
        Activity language = StartFlow.open(StartFlow.toLanguage());
        // StartFlow.click asserts the button is shown before it presses it, so a hidden done
        // button fails here.
        StartFlow.click(language.findViewById(R.id.language_done_button_top));
        StartFlow.idle();
        assertEquals(language.getString(R.string.language_select_warning), ShadowToast.getTextOfLatestToast());
        assertFalse(StartFlow.languagePrefs().contains("language_selected"));
        assertNull(shadowOf(StartFlow.app()).getNextStartedActivity());
    }

    // apply_language_style 1 (the overlay on this screen) and 2 (ApplyLanguageActivity) also end at
    // the intro pages.
    @Test
    public void applyStylesEndAtStartPage() throws Exception {
        // The remote value is set before the splash runs, so the language screen reads it when
        // done is pressed. With style 2 the ApplyLanguageActivity must itself be opened before the
        // intro pages start.
        StartFlow.remote(Map.of("apply_language_style", 1L));
        StartFlow.chooseLanguage(StartFlow.open(StartFlow.toLanguage()), 2);
        StartFlow.next(StartPageActivity.class);

        StartFlow.remote(Map.of("apply_language_style", 2L));
        StartFlow.chooseLanguage(StartFlow.open(StartFlow.toLanguage()), 2);
        StartFlow.open(StartFlow.next(ApplyLanguageActivity.class));
        StartFlow.next(StartPageActivity.class);
    }
}
