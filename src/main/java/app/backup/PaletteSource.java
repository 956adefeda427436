package app.backup;

/** Hands out the theme's palette. */
public interface PaletteSource {
}
