/*
 * Stand-in, on the test classpath only: an empty class under the name of an SDK 36 class that
 * Robolectric 4.18.1's wallpaper shadow refers to, so that WallpaperManager loads on SDK 35.
 */
package android.app.wallpaper;

public class WallpaperDescription {
}
