package app.backup;

/** The list whose tiles a TileFactory holder shows. */
public interface TileHost {
}
