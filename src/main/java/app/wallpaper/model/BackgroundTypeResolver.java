/*
 * Maps a stored int back to its BackgroundType by comparing against each getValue in turn; any
 * unmatched number, such as 7 or -1, falls back to PAIR.
 */
package app.wallpaper.model;

public final class BackgroundTypeResolver {
    public static final BackgroundType fromValue(int i) {
        return i == BackgroundType.PAIR.getValue() ? BackgroundType.PAIR : i == BackgroundType.COLOR.getValue() ? BackgroundType.COLOR : i == BackgroundType.GRADIENT.getValue() ? BackgroundType.GRADIENT : i == BackgroundType.PHOTO.getValue() ? BackgroundType.PHOTO : BackgroundType.PAIR;
    }
}
