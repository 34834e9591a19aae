/*
 * Stores and reads the user's chosen language in the "language" SharedPreferences file as one
 * "language_country" string under "language_selected", next to two counters for splash and start
 * pages. loadLanguageItem and applySavedLocale parse that string the same way, and
 * applySavedLocale also writes the locale into the given context's resources configuration.
 * shouldShowStartPage decides from both counters and AppConfig flags, while
 * incrementStartPageCount and setSplashPageCount update the counters. applySystemBarStyle hides
 * the activity's system bars.
 */
package app.ads.common;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.config.AppConfig;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

public final class LanguageUtilsKt {
    /**
     * A saved choice always wins; without one, useSystemLocale picks between the device default
     * locale and an item with all fields empty. iconRes and content always come back as 0 and "".
     */
    public static final LanguageItem loadLanguageItem(Context context, boolean useSystemLocale) {
        LanguageItem languageItem;
        Intrinsics.checkNotNullParameter(context, "<this>");
        String string = getLanguagePrefs(context).getString("language_selected", "");
        // Null becomes empty so the single length check below covers both a missing and an empty
        // value.
        if (string == null) {
            string = "";
        }
        if (string.length() > 0) {
            // Split the stored "language_country" value and drop trailing empty parts
            List<String> parts = new Regex("_").split(string, 0);
            List trimmed;
            // Kotlin's Regex.split keeps trailing empty strings, so this loop drops them: "en_US"
            // gives [en, US], "en_" gives [en], and "_" gives an empty list, which leaves both
            // parts empty.
            dropTrailing: {
                if (!parts.isEmpty()) {
                    ListIterator<String> listIterator = parts.listIterator(parts.size());
                    while (listIterator.hasPrevious()) {
                        if (!(listIterator.previous().length() == 0)) {
                            // After previous(), nextIndex() is the index of the element just
                            // returned, so take keeps every part up to and including the last
                            // non-empty one.
                            trimmed = CollectionsKt.take((Iterable) parts, listIterator.nextIndex() + 1);
                            break dropTrailing;
                        }
                    }
                }
                trimmed = CollectionsKt.emptyList();
            }
            String[] values = (String[]) ((Collection) trimmed).toArray(new String[0]);
            // Reads the language and country parts, in the order saveLanguageItem writes
            // them; a missing part is empty.
            return new LanguageItem(values.length > 0 ? values[0] : "", values.length > 1 ? values[1] : "", 0, null, 12, null);
        }
        if (!useSystemLocale) {
            languageItem = new LanguageItem(null, null, 0, null, 15, null);
        } else {
            Locale locale = Locale.getDefault();
            String language = locale.getLanguage();
            Intrinsics.checkNotNullExpressionValue(language, "getLanguage(...)");
            String country = locale.getCountry();
            Intrinsics.checkNotNullExpressionValue(country, "getCountry(...)");
            languageItem = new LanguageItem(language, country, 0, null, 12, null);
        }
        return languageItem;
    }

    public static /* synthetic */ LanguageItem loadLanguageItem$default(Context context, boolean useSystemLocale, int mask, Object unused) {
        if ((mask & 1) != 0) {
            useSystemLocale = true;
        }
        return loadLanguageItem(context, useSystemLocale);
    }

    public static final Locale getSavedLocale(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // Mask 1 replaces the false argument with true, so with nothing saved this returns the
        // device default locale.
        return loadLanguageItem$default(context, false, 1, null).toLocale();
    }

    public static final SharedPreferences getLanguagePrefs(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // Mode 0 is Context.MODE_PRIVATE; every reader and writer in this class uses this same
        // file.
        SharedPreferences sharedPreferences = context.getSharedPreferences("language", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        return sharedPreferences;
    }

    public static final int getSplashPageCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        return getLanguagePrefs(context).getInt("splash_page_count", 0);
    }

    public static final int getStartPageCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        return getLanguagePrefs(context).getInt("start_page_count", 0);
    }

    public static final void applySystemBarStyle(AppCompatActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView());
        controller.setSystemBarsBehavior(2);
        // systemBars covers the status and navigation bars together.
        controller.hide(WindowInsetsCompat.Type.systemBars());
    }

    public static final void saveLanguageItem(Context context, LanguageItem item) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(item, "item");
        // An empty country is stored as "en_", which the readers trim back to the language alone.
        getLanguagePrefs(context).edit().putString("language_selected", item.getLanguage() + "_" + item.getCountry()).apply();
    }

    public static final void setSplashPageCount(Context context, int count) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        SharedPreferences.Editor edit = getLanguagePrefs(context).edit();
        edit.putInt("splash_page_count", count);
        edit.apply();
    }

    /**
     * A count of 0 always shows. Otherwise the 3_5_7 flag takes precedence and shows on odd splash
     * counts, then the 2_4_6 flag shows on even ones; a negative odd splash count gives remainder
     * -1 and counts as not odd.
     */
    public static final boolean shouldShowStartPage(Context context) {
        boolean z = false;
        Intrinsics.checkNotNullParameter(context, "<this>");
        int startPageCount = getStartPageCount(context);
        if (startPageCount == 0) {
            return true;
        }
        if (AppConfig.getInstance().getBoolean("show_start_page_3_5_7")) {
            if (getSplashPageCount(context) % 2 == 1) {
                z = true;
            }
            return z;
        }
        if (AppConfig.getInstance().getBoolean("show_start_page_2_4_6")) {
            if (getSplashPageCount(context) % 2 == 0) {
                z = true;
            }
            return z;
        }
        // The limit is at least 1, so a remote 0 or negative acts like 1; with max 3, counts 1 and
        // 2 show and 3 does not.
        return startPageCount < Math.max(AppConfig.getInstance().getLong("max_start_page_count", 1L), 1L);
    }

    public static final void incrementStartPageCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        SharedPreferences.Editor edit = getLanguagePrefs(context).edit();
        // apply() writes to disk in the background but updates the in-memory value at once, so a
        // following getStartPageCount sees the new count.
        edit.putInt("start_page_count", getStartPageCount(context) + 1);
        edit.apply();
    }

    /**
     * Returns null and leaves resources untouched when nothing is saved; otherwise it parses the
     * value exactly as loadLanguageItem does.
     */
    public static final Locale applySavedLocale(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        String string = getLanguagePrefs(context).getString("language_selected", "");
        if (string == null) {
            string = "";
        }
        if (string.length() <= 0) {
            return null;
        }
        // Split the stored "language_country" value and drop trailing empty parts
        List<String> parts = new Regex("_").split(string, 0);
        List trimmed;
        dropTrailing: {
            if (!parts.isEmpty()) {
                ListIterator<String> listIterator = parts.listIterator(parts.size());
                while (listIterator.hasPrevious()) {
                    if (!(listIterator.previous().length() == 0)) {
                        trimmed = CollectionsKt.take((Iterable) parts, listIterator.nextIndex() + 1);
                        break dropTrailing;
                    }
                }
            }
            trimmed = CollectionsKt.emptyList();
        }
        String[] values = (String[]) ((Collection) trimmed).toArray(new String[0]);
        Locale locale = new Locale(values.length > 0 ? values[0] : "", values.length > 1 ? values[1] : "");
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // Changes this Resources instance's configuration, so later string and resource lookups
        // through this context use the saved locale.
        resources.updateConfiguration(configuration, displayMetrics);
        return locale;
    }
}
