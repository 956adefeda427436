package app.backup;

/** What a long press on an item goes to. */
public interface LongClickTarget {
}
