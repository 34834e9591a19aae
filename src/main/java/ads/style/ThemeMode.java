package ads.style;

/**
 * The colours a native ad style follows: the system's night mode, or always dark or light.
 */
public enum ThemeMode {
    SYSTEM,
    DARK,
    LIGHT
}
