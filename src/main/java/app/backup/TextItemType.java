package app.backup;

/** The kind of a text row. */
public final class TextItemType implements ItemType {
}
