package app.backup;

/** A search that the home screen's search component shows. */
public interface Action {
}
