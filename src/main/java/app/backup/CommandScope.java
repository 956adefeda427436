package app.backup;

/** Who may run a secret command. */
public enum CommandScope {
    PUBLIC,
    /**
     * Commands kept from general use, such as PREF.
     */
    INTERNAL_ONLY
}
