package app.backup;

/** One version in the changelog: its version code, name and what it brought. */
public final class ChangelogVersion {
    public final int code;
    public final String name;
    public final String notes;
    /** The version's blog post, where it has one. */
    public String blogPostUrl;

    /**
     * blogPostUrl starts as null; ChangelogEntries sets it after construction.
     */
    public ChangelogVersion(int code, String name, String notes) {
        this.code = code;
        this.name = name;
        this.notes = notes;
    }
}
