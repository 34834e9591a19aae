package app.language.config;

// Giữ cấu hình UI ngôn ngữ dùng chung.
public final class LanguageUiConfigHolder {
    /**
     * This is null until setLanguageUiConfig runs, so readers must handle null.
     */
    private static LanguageUiConfig languageUiConfig;
    public static LanguageUiConfig getLanguageUiConfig() {
        return languageUiConfig;
    }

    public static void setLanguageUiConfig(LanguageUiConfig languageUiConfig) {
        LanguageUiConfigHolder.languageUiConfig = languageUiConfig;
    }


}
