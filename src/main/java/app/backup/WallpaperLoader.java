package app.backup;

import android.view.View;

/** The progress indicator shown while a wallpaper's image loads; finish() hides it. */
public final class WallpaperLoader {
    private final View progress;

    public WallpaperLoader(View progress) {
        this.progress = progress;
        // Shown from the constructor on, so every loader made needs finish() to hide it.
        progress.setVisibility(View.VISIBLE);
    }

    public void finish() {
        progress.setVisibility(View.GONE);
    }
}
