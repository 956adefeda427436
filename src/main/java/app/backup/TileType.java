/*
 * Wraps a tile view type number; matches compares two raw numbers.
 */
package app.backup;

/** A tile view type (TileFactory). */
public final class TileType {
    public final int value;

    public TileType(int value) {
        this.value = value;
    }

    public static boolean matches(int viewType, int type) {
        return viewType == type;
    }

    @Override
    public String toString() {
        // new TileType(6) prints TileType(value=6).
        return "TileType(value=" + value + ")";
    }
}
