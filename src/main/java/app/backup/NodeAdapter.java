package app.backup;

/** The adapter that shows a node's items. */
public interface NodeAdapter {
}
