package app.language;

import A.f_2;

import J.B0_2;
import J.a0_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.activity.m_2;
import androidx.appcompat.app.c_2;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import l7.s_2;
import l7.y_2;

import m7.o_2;

public abstract class LocalizedActivity extends c_2 {
    /**
     * Only a change to this key reloads the locale; other keys in the same preferences file are
     * ignored by the listener.
     */
    private final String languageKey = "language_selected";

    /**
     * An empty language means nothing is loaded yet, so getResources leaves the configuration
     * alone until onCreate fills this in.
     */
    private s_2<String, String> currentLocale = y_2.a("", "");
    /**
     * Kept in a field so that onDestroy unregisters the same object that onCreate registered, and
     * the listener stays referenced while the activity lives.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener =
            (prefs, key) -> onLanguagePrefChanged(LocalizedActivity.this, prefs, key);

    public void enableEdgeToEdge() {
        m_2.b(this, null, null, 3, null);
    }

    // The stored value has the form "<language>_<country>"; without one the device locale is used.
    public final s_2<String, String> loadLocale(Context context) {
        A7.s_2.h(context, "context");
        String language = getLanguagePrefs(context).getString(languageKey, "");
        // A null stored value is treated like an empty one and falls back to the device locale.
        if (TextUtils.isEmpty(language == null ? "" : language)) {
            Locale locale = Locale.getDefault();
            return y_2.a(locale.getLanguage(), locale.getCountry());
        } else {
            List<String> result = new J7.f_2("_").c(language, 0);
            if (!result.isEmpty()) {
                // Scans from the end for the last non-empty part so that trailing empty parts are
                // dropped.
                ListIterator<String> iterator = result.listIterator(result.size());
                while (iterator.hasPrevious()) {
                    if (!(iterator.previous().length() == 0)) {
                        // After previous(), nextIndex() is the index of that part, so +1 is how
                        // many parts to keep: for parts "en", "US", "" the last non-empty index is
                        // 1 and 2 parts are kept.
                        List subResult = o_2.l0((Iterable) result, iterator.nextIndex() + 1);
                        String[] strings = (String[]) ((Collection) subResult).toArray(new String[0]);
                        // Precondition: at least two parts remain, because index 1 is read without
                        // a length check.
                        return y_2.a(strings[0], strings[1]);
                    }
                }
            }
            // Reached when there are no parts or every part is empty.
            List subResult = o_2.k();
            String[] strings = (String[]) ((Collection) subResult).toArray(new String[0]);
            return y_2.a(strings[0], strings[1]);
        }
    }

    public final SharedPreferences getLanguagePrefs(Context context) {
        A7.s_2.h(context, "context");
        SharedPreferences prefs = context.getSharedPreferences("language", Context.MODE_PRIVATE);
        A7.s_2.g(prefs, "getSharedPreferences(...)");
        return prefs;
    }

    public void applyInsets(View view) {
        A7.s_2.h(view, "view");

        a0_2.B0(view, (v, insets) -> applyWindowInsets(v, insets));
    }

    // Applies the selected locale to the resources whenever it differs from their current one.
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        LocaleList locales = resources.getConfiguration().getLocales();
        A7.s_2.g(locales, "getLocales(...)");

        // Skipped while no language is selected or when the configuration lists no locales.
        if (currentLocale.c().length() > 0 && !locales.isEmpty()) {
            Locale locale = locales.get(0);
            Locale currentLocale = new Locale(this.currentLocale.c(), this.currentLocale.d());
            // Updating only on a mismatch keeps the frequent getResources calls from reapplying
            // the same configuration each time.
            if (!A7.s_2.c(locale, currentLocale)) {
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                Configuration config = resources.getConfiguration();
                // The configuration is changed in place on the instance that super.getResources
                // returned, and that same instance is returned below.
                config.setLocale(currentLocale);
                resources.updateConfiguration(config, displayMetrics);
            }
        }

        A7.s_2.e(resources);
        return resources;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enableEdgeToEdge();
        // Loaded after super.onCreate, so any getResources call made during it still sees the
        // empty locale.
        currentLocale = loadLocale(this);

        // The listener only replaces the stored pair. Resources pick up the new locale on a later
        // getResources call; nothing here recreates the activity.
        getLanguagePrefs(this).registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    private static final B0_2 applyWindowInsets(View v, B0_2 insets) {
        A7.s_2.h(v, "v");
        A7.s_2.h(insets, "insets");
        // Padding covers the union of both requested inset types.
        f_2 systemInsets = insets.f(
                B0_2.l_2.f() |
                        B0_2.l_2.a());
        A7.s_2.g(systemInsets, "getInsets(...)");
        // Overwrites any padding the view already had.
        v.setPadding(
                systemInsets.a, systemInsets.b,
                systemInsets.c, systemInsets.d);
        return B0_2.b;
    }

    private static final void onLanguagePrefChanged(LocalizedActivity localizedActivity, SharedPreferences prefs, String key) {
        A7.s_2.h(localizedActivity, "this$0");
        if (A7.s_2.c(localizedActivity.languageKey, key)) {
            localizedActivity.currentLocale = localizedActivity.loadLocale(localizedActivity);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedPreferences prefs = getLanguagePrefs(this);
        prefs.unregisterOnSharedPreferenceChangeListener(preferenceListener);
    }


    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Only this overload applies insets, and a null view is passed to super without insets.
        if (view != null) {
            applyInsets(view);
        }
    }
}
