package app.backup;

/** Picks the changelog's versions to consider. */
public final class EntryFilter {

    private EntryFilter() {
    }

    /** All versions, or none when {@code all} is false. */
    public static Object select(boolean all, ChangelogEntries entries) {
        // The empty list is immutable, so callers must not add to it.
        return all ? entries.versions : java.util.Collections.emptyList();
    }
}
