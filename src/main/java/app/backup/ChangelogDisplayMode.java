/*
 * Enumeration with a single DIALOG constant and no other state.
 */
package app.backup;

public enum ChangelogDisplayMode {
    DIALOG;

    ChangelogDisplayMode() {}
}
