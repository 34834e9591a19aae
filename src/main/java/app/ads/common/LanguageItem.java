/*
 * Holds a language code, country code, icon resource and display text as one immutable value, with
 * Kotlin-style default and copy helpers. The bitmask constructor and copy$default swap in either
 * defaults (empty strings, zero icon) or the source item's fields for each set bit, then go
 * through the null-checked four-argument constructor. Equality and hashing use language, country
 * and content but ignore iconRes, and toLocale turns language and country into a Locale.
 */
package app.ads.common;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public class LanguageItem {
    private final String language;
    private final String country;
    private final int iconRes;
    private final String content;

    public LanguageItem() {
        this(null, null, 0, null, 15, null);
    }

    /**
     * Bit 1 defaults language, 2 country, 4 iconRes and 8 content; for example mask 12 keeps the
     * given language and country but sets iconRes to 0 and content to "", and mask 15 defaults
     * everything.
     */
    public LanguageItem(String language, String country, int iconRes, String content, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : language, (mask & 2) != 0 ? "" : country, (mask & 4) != 0 ? 0 : iconRes, (mask & 8) != 0 ? "" : content);
    }

    public LanguageItem(String language, String country, int iconRes, String content) {
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(country, "country");
        Intrinsics.checkNotNullParameter(content, "content");
        this.language = language;
        this.country = country;
        this.iconRes = iconRes;
        this.content = content;
    }

    /**
     * Each set bit keeps that field from other instead of the argument, so mask 0 takes every
     * argument and mask 15 gives an equal copy.
     */
    public static /* synthetic */ LanguageItem copy$default(LanguageItem other, String language, String country, int iconRes, String content, int mask, Object unused) {
        return other.copy((mask & 1) != 0 ? other.language : language, (mask & 2) != 0 ? other.country : country, (mask & 4) != 0 ? other.iconRes : iconRes, (mask & 8) != 0 ? other.content : content);
    }

    public final LanguageItem copy(String language, String country, int iconRes, String content) {
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(country, "country");
        Intrinsics.checkNotNullParameter(content, "content");
        return new LanguageItem(language, country, iconRes, content);
    }

    public final String getContent() {
        return this.content;
    }

    public final String getCountry() {
        return this.country;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    /**
     * iconRes is not compared, so two items that differ only in icon are equal.
     */
    public boolean equals(Object other) {
        if (other instanceof LanguageItem) {
            LanguageItem languageItem = (LanguageItem) other;
            if (Intrinsics.areEqual(languageItem.language, this.language) && Intrinsics.areEqual(languageItem.country, this.country) && Intrinsics.areEqual(languageItem.content, this.content)) {
                return true;
            }
        }
        return false;
    }

    public final String getLanguage() {
        return this.language;
    }

    /**
     * An item with empty language and country gives a Locale whose language and country are both
     * empty.
     */
    public final Locale toLocale() {
        return new Locale(this.language, this.country);
    }

    /**
     * Leaves out iconRes to stay consistent with equals; the multiplications can exceed int range
     * and simply wrap around.
     */
    public int hashCode() {
        return this.content.hashCode() * 1000000 + this.language.hashCode() * 1000 + this.country.hashCode();
    }

    public String toString() {
        return "LanguageItem(language=" + this.language + ", country=" + this.country + ", iconRes=" + this.iconRes + ", content=" + this.content + ")";
    }
}
