package app.backup;

/** Where the changelog's versions are kept; this build keeps them in {@link ChangelogEntries}. */
public final class ChangelogRepository {
}
