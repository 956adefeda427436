package app.backup;

/** Which list a node shows. */
public enum NodeKey {
    HOME, SEARCH
}
