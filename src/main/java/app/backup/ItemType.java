package app.backup;

/** The kind of a list row. */
public interface ItemType {
}
