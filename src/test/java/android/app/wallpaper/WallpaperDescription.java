package android.app.wallpaper;

/* Not app code: Robolectric 4.18.1's WallpaperManager shadow needs this class, which SDK 35 lacks. */
public class WallpaperDescription {
}
