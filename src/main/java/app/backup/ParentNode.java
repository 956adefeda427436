package app.backup;

/** What holds a list's items. */
public interface ParentNode {
}
