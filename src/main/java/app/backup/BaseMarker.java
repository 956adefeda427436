package app.backup;

/** Base of the home tile markers. */
public interface BaseMarker {
}
