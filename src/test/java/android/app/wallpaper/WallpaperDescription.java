package android.app.wallpaper;

/**
 * Test-only placeholder: Robolectric 4.18.1's wallpaper shadow names this API 36 type in its methods,
 * and the SDK 35 jar lacks it, so WallpaperManager can't load under Robolectric without it.
 */
public final class WallpaperDescription {
}
