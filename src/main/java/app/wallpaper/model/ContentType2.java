package app.wallpaper.model;

/**
 * What a lock screen's wallpaper is made of; value is the code stored in LockScreenItem.type
 * (IMAGE is 0, the default of rows from before the column existed).
 */
public enum ContentType2 {
    IMAGE(0),
    EMOJI(1),
    COLOR(2);

    private final int value;

    ContentType2(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
