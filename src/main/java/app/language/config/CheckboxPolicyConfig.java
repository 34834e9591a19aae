package app.language.config;

/**
 * Policy checkbox on the last start page. No screen sets one, so the getters that return it give null.
 */
public final class CheckboxPolicyConfig {
}
