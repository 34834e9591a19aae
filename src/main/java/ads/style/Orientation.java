/*
 * Screen orientations a load can target; AdContainerCallback's default load asks for ALL.
 */
package ads.style;

public enum Orientation {
    ALL,
    PORTRAIT,
    LANDSCAPE,
    NONE
}
