package app.backup;

/** The version of the list that a menu was opened on; the menu's component keeps it. */
public interface VersionProvider {
}
