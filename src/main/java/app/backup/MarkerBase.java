package app.backup;

/** Base of the list markers. */
public interface MarkerBase {
}
