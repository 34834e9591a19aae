package app.language.config;

/**
 * Background image of the start pages. No screen sets one, so the config getter gives null.
 */
public final class BackgroundImageConfig {
}
