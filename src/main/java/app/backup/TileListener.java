package app.backup;

/** Told of the tile icon picked in the preview carousel. */
public interface TileListener {
    /**
     * Zero-based, in the order of the handler's iconResources.
     */
    void onTileIconPicked(int index);
}
