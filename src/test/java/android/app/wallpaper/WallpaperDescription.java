/*
 * Test-only stand-in: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class, which the
 * SDK 35 android-all jar lacks; without it WallpaperManager can't load under the tests. Empty: the
 * app never calls it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
