package app.backup;

/** The changes of one update of the owner's items. */
public final class ChangeSet {
}
