/*
 * Single-constant enum whose one value is RECREATE_HOME_ACTIVITY; it carries no data.
 */
package app.backup;

public enum HomeRecreateAction {
    RECREATE_HOME_ACTIVITY
}
