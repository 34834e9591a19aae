package com.norravo.common.osview.language;

import app.ads.common.LanguageItem;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A row of the language screen: the app's language item under the name this screen uses. The mask
 * constructor takes the defaults as LanguageItem does (4 no icon, 8 no content).
 */
public class LanguageEntry extends LanguageItem {

    public LanguageEntry(String language, String country, int iconRes, String content) {
        super(language, country, iconRes, content);
    }

    public LanguageEntry(String language, String country, int iconRes, String content, int mask, DefaultConstructorMarker marker) {
        super(language, country, iconRes, content, mask, marker);
    }
}
