package app.backup;

/** The secret commands that can be typed in the search field as "/keyword.path". */
public enum CommandKind {
    /** Brings the pinned shortcuts of all profiles into the Shortcut table. */
    SHORTCUT("shortcut", "Syncs the pinned shortcuts", CommandScope.PUBLIC),
    /** Turns a switch setting on or off: /pref.KEY.true */
    PREF("pref", null, CommandScope.INTERNAL_ONLY);

    /**
     * keyword is the text typed after the slash.
     */
    public final String keyword;
    public final String description;
    public final CommandScope scope;

    /**
     * description may be null, as it is for PREF. Callers that show it must allow for that.
     */
    CommandKind(String keyword, String description, CommandScope scope) {
        this.keyword = keyword;
        this.description = description;
        this.scope = scope;
    }
}
