/*
 * An abstract activity base that shows its resources in a locale chosen in a private "language"
 * preferences file, and pads its content view by the system bar and cutout insets. onCreate turns
 * on edge-to-edge, loads the stored language and country into currentLocale, and registers a
 * listener that reloads the pair when the language key changes. onDestroy unregisters that
 * listener. Each getResources call compares the pair with the first configured locale and rewrites
 * the configuration when they differ. setContentView(View) attaches the listener that turns window
 * insets into padding.
 */
package app.language;

import androidx.core.graphics.Insets;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;


public abstract class LocalizedActivity extends AppCompatActivity {
    /**
     * The one key that loadLocale reads and that the change listener reacts to; changes to other
     * keys in the same file are ignored.
     */
    private final String languageKey = "language_selected";

    /**
     * Starts with an empty language, so getResources leaves the configuration alone until onCreate
     * loads the real pair.
     */
    private Pair<String, String> currentLocale = TuplesKt.to("", "");
    /**
     * Kept in a field so that onDestroy can unregister this same instance, and because
     * SharedPreferences holds registered listeners only weakly.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener =
            (prefs, key) -> onLanguagePrefChanged(LocalizedActivity.this, prefs, key);

    /**
     * Public and overridable, and called from onCreate, so a subclass can replace or skip the
     * edge-to-edge setup.
     */
    public void enableEdgeToEdge() {
        EdgeToEdge.enable(this);
    }

    // The stored value has the form "<language>_<country>"; without one the device locale is used.
    public final Pair<String, String> loadLocale(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String language = getLanguagePrefs(context).getString(languageKey, "");
        // A null stored value is treated like an empty one, so both fall back to the device
        // default locale.
        if (TextUtils.isEmpty(language == null ? "" : language)) {
            Locale locale = Locale.getDefault();
            return TuplesKt.to(locale.getLanguage(), locale.getCountry());
        } else {
            // Splitting "pt_BR" gives ["pt", "BR"]; splitting "en_" gives ["en", ""].
            List<String> result = new Regex("_").split(language, 0);
            if (!result.isEmpty()) {
                // Walks back from the end to find the last non-empty part, so trailing empty parts
                // can be cut off.
                ListIterator<String> iterator = result.listIterator(result.size());
                while (iterator.hasPrevious()) {
                    if (!(iterator.previous().length() == 0)) {
                        // Keeps the parts up to and including that last non-empty one, so "en_"
                        // becomes ["en"] and yields ("en", ""). A value such as "_US" yields an
                        // empty language, which getResources then ignores.
                        List subResult = CollectionsKt.take((Iterable) result, iterator.nextIndex() + 1);
                        String[] strings = (String[]) ((Collection) subResult).toArray(new String[0]);
                        // A missing country part is empty.
                        return TuplesKt.to(strings[0], strings.length > 1 ? strings[1] : "");
                    }
                }
            }
            List subResult = CollectionsKt.emptyList();
            String[] strings = (String[]) ((Collection) subResult).toArray(new String[0]);
            return TuplesKt.to(strings[0], strings[1]);
        }
    }

    public final SharedPreferences getLanguagePrefs(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A file separate from the lock screen settings, so language changes fire only this
        // activity's listener.
        SharedPreferences prefs = context.getSharedPreferences("language", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(prefs, "getSharedPreferences(...)");
        return prefs;
    }

    public void applyInsets(View view) {
        Intrinsics.checkNotNullParameter(view, "view");

        // Each inset dispatch to the view runs applyWindowInsets, which overwrites the view's
        // padding.
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> applyWindowInsets(v, insets));
    }

    // Applies the selected locale to the resources whenever it differs from their current one.
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        LocaleList locales = resources.getConfiguration().getLocales();
        Intrinsics.checkNotNullExpressionValue(locales, "getLocales(...)");

        // An empty language, either before onCreate or from a stored "_US", keeps the system
        // locale.
        if (currentLocale.getFirst().length() > 0 && !locales.isEmpty()) {
            Locale locale = locales.get(0);
            Locale currentLocale = new Locale(this.currentLocale.getFirst(), this.currentLocale.getSecond());
            // Locale equality covers language, country and variant, so "en" with an empty country
            // differs from a device locale of "en_US" and forces an update.
            if (!Intrinsics.areEqual(locale, currentLocale)) {
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                Configuration config = resources.getConfiguration();
                config.setLocale(currentLocale);
                // Changes the Resources object in place; because the check runs on every call, the
                // chosen locale is reapplied whenever the configuration has been reset to another
                // one.
                resources.updateConfiguration(config, displayMetrics);
            }
        }

        Intrinsics.checkNotNull(resources);
        return resources;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enableEdgeToEdge();
        // Loaded before the listener is registered, so an early change is picked up either by this
        // read or by the listener.
        currentLocale = loadLocale(this);

        getLanguagePrefs(this).registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    private static final WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(insets, "insets");
        // Uses the union of system bars and display cutout; with a 63 px status bar and a 126 px
        // navigation bar the padding becomes (0, 63, 0, 126).
        Insets systemInsets = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() |
                        WindowInsetsCompat.Type.displayCutout());
        Intrinsics.checkNotNullExpressionValue(systemInsets, "getInsets(...)");
        v.setPadding(
                systemInsets.left, systemInsets.top,
                systemInsets.right, systemInsets.bottom);
        // Consuming the insets stops them from reaching the view's children, so only this view is
        // padded.
        return WindowInsetsCompat.CONSUMED;
    }

    private static final void onLanguagePrefChanged(LocalizedActivity localizedActivity, SharedPreferences prefs, String key) {
        Intrinsics.checkNotNullParameter(localizedActivity, "this$0");
        // The new pair takes effect on the next getResources call; nothing here recreates the
        // activity.
        if (Intrinsics.areEqual(localizedActivity.languageKey, key)) {
            localizedActivity.currentLocale = localizedActivity.loadLocale(localizedActivity);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Returns the same preferences file that onCreate registered on, so the listener is
        // removed from the right place.
        SharedPreferences prefs = getLanguagePrefs(this);
        prefs.unregisterOnSharedPreferenceChangeListener(preferenceListener);
    }


    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // A null view is passed on to the superclass but gets no insets listener.
        if (view != null) {
            applyInsets(view);
        }
    }
}
