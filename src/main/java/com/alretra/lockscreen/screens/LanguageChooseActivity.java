/*
 * Language picker built on LanguageActivity, which supplies the list and handles clicks. It offers
 * ten fixed language and country pairs, marks the saved language as current, and on a pick saves
 * it, tells a LocaleListener Application about it and opens the next screen. A Boolean intent
 * extra, read once and cached, decides whether this is the start flow: then the title shows and
 * StartPageActivity follows; otherwise a fresh HomeNewActivity task follows.
 */
package com.alretra.lockscreen.screens;

import androidx.activity.EdgeToEdge;

import app.ads.common.LanguageItem;

import app.ads.common.LanguageUtilsKt;

import app.ads.common.LocaleListener;

import com.norravo.common.osview.language.LanguageActivity;

import com.norravo.common.osview.language.LanguageEntry;

import com.alretra.lockscreen.R;

import kotlin.Lazy;

import kotlin.LazyKt;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public final class LanguageChooseActivity extends LanguageActivity {

    /**
     * Caches the Boolean "isStartLanguage" extra, read on first use; it holds no list of
     * languages.
     */
    private final Lazy languages;

    public LanguageChooseActivity() {
        languages = LazyKt.lazy(
                () -> readStartFlag(this));
    }

    /**
     * Builds a new list on each call, with the ten entries always in this order.
     */
    private final ArrayList<LanguageEntry> buildLanguages() {
        return CollectionsKt.arrayListOf(
                new LanguageEntry("en", "US", R.drawable.ic_lang_us, null, 8, null),
                new LanguageEntry("vi", "VN", R.drawable.ic_lang_vn, null, 8, null),
                new LanguageEntry("in", "ID", R.drawable.ic_lang_id, null, 8, null),
                new LanguageEntry("ms", "MY", R.drawable.ic_lang_my, null, 8, null),
                new LanguageEntry("th", "TH", R.drawable.ic_lang_th, null, 8, null),
                new LanguageEntry("ja", "JP", R.drawable.ic_lang_jp, null, 8, null),
                new LanguageEntry("de", "DE", R.drawable.ic_lang_de, null, 8, null),
                new LanguageEntry("hi", "IN", R.drawable.ic_lang_in, null, 8, null),
                new LanguageEntry("pt", "PT", R.drawable.ic_lang_pt, null, 8, null),
                new LanguageEntry("es", "ES", R.drawable.ic_lang_es, null, 8, null));
    }

    /**
     * Unboxes the cached flag; the first call triggers the intent read.
     */
    private final boolean isStartLanguage() {
        return (Boolean) languages.getValue();
    }

    private static final boolean readStartFlag(
            LanguageChooseActivity language) {
        // The default is true, so a launch without the extra is treated as the start flow.
        return language.getIntent().getBooleanExtra("isStartLanguage", true);
    }

    /**
     * Loads the saved language item twice, once for the language and once for the country; the
     * icon is left as 0.
     */
    @Override
    public LanguageEntry getCurrentItem() {
        return new LanguageEntry(
                LanguageUtilsKt.loadLanguageItem(this, false).getLanguage(),
                LanguageUtilsKt.loadLanguageItem(this, false).getCountry(),
                0,
                null,
                12,
                null);
    }

    @Override
    public ArrayList<LanguageEntry> getItemList() {
        return buildLanguages();
    }

    /**
     * The choice is saved before the next screen starts. In the start flow StartPageActivity opens
     * next; otherwise HomeNewActivity opens with the NEW_TASK, CLEAR_TOP and CLEAR_TASK flags.
     */
    @Override
    public void onItemClick(LanguageEntry item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The base class handles the click first; only after that is the choice saved and the next
        // screen started.
        super.onItemClick(item);

        // Built on every click but only started outside the start flow.
        Intent home = new Intent(this, HomeNewActivity.class);
        home.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Only the language and the country come from the entry; the other two fields take fixed
        // values.
        LanguageItem chosen = new LanguageItem(
                        item.getLanguage(),
                        item.getCountry(),
                        -1,
                        "");
        LanguageUtilsKt.saveLanguageItem(
                this,
                chosen);
        // The Application applies its own locale to the resources it shares with the screens, so
        // it is told of the pick as the start language screen tells it.
        if (getApplication() instanceof LocaleListener) {
            ((LocaleListener) getApplication()).onLocaleChanged(chosen.toLocale());
        }

        // This activity is not finished here. In the non-start case, NEW_TASK together with
        // CLEAR_TASK clears the task that HomeNewActivity is launched into before it starts.
        startActivity(
                isStartLanguage() ? new Intent(this, StartPageActivity.class) : home);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);

        // The title shows only in the start flow.
        setTitleVisible(isStartLanguage());

        String text = getString(R.string.mainLanguage);
        Intrinsics.checkNotNullExpressionValue(text, "getString(...)");

        showTitle(
                text,
                14F,
                2131296279,
                R.color.textColorPrimary);
    }
}
