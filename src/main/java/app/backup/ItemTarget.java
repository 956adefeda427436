package app.backup;

/** What a tap on an item goes to. */
public interface ItemTarget {
}
