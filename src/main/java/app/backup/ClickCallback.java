package app.backup;

/** Hears a tile's taps; the favorites row's tiles take their own. */
public interface ClickCallback {
}
