package app.backup;

/** Where a wallpaper tile leads. */
public interface TileSource {
    /**
     * Called from TileClickTask when a wallpaper tile is tapped.
     */
    void open();
}
