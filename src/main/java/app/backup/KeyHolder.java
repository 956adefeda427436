/*
 * Holds one immutable string, set once at construction.
 */
package app.backup;

public final class KeyHolder {
    public final String text;

    public KeyHolder(String text) {
        this.text = text;
    }
}
