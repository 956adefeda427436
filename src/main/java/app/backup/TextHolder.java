/*
 * Keeps a single string in a final field.
 */
package app.backup;

public final class TextHolder {
    public final String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
