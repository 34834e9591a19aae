/*
 * Single-method callback type that is handed a Locale value.
 */
package app.ads.common;

import java.util.Locale;

public interface LocaleListener {
    void onLocaleChanged(Locale locale);
}
