/*
 * A preview's button text and the link shown with it.
 */
package app.backup;

public final class PreviewInfo {
    public final CharSequence text;
    public final CharSequence link;

    public PreviewInfo(CharSequence text, CharSequence link) {
        this.text = text;
        this.link = link;
    }
}
