package android.app.wallpaper;

/**
 * Stand-in for a class of a later Android than the tests' SDK 35: Robolectric's wallpaper shadow
 * names it in its methods, so WallpaperManager cannot load under the tests without it.
 */
public final class WallpaperDescription {
}
