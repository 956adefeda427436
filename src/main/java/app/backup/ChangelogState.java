/*
 * Mutable holder for a shown flag, an integer code and a value.
 */
package app.backup;

public final class ChangelogState {
    public boolean shown;
    public int code;
    public Object value;
}
