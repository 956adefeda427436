package app.backup;

/** How an icon pack change treats the custom icons: refresh only, restore them, or replace and restore them. */
public enum UpdateMode {
    /**
     * Code that stores name() or ordinal() depends on these names and this order.
     */
    ONLY_REFRESH,
    IA_AUTO_RESTORE,
    IA_AUTO_REPLACE_AND_RESTORE
}
