package app.backup;

/** A tile's look; the favorites row's tiles keep their layout's. */
public interface TileStyle {
}
