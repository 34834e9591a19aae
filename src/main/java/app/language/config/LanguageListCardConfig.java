package app.language.config;

/**
 * Card around the language list. The language config does not keep it, so its getter gives null.
 */
public final class LanguageListCardConfig {
}
