/*
 * A Function2 that writes its stored string into its first argument and returns Unit. That
 * argument must be a TextView, or the cast throws ClassCastException.
 */
package app.backup;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Shows the text in the dialog's highlighted text view. */
public final class HighlightedTextBinder implements Function2<Object, Object, Object> {
    private final String text;

    public HighlightedTextBinder(Object continuation, String text) {
        this.text = text;
    }

    @Override
    public Object invoke(Object view, Object dialog) {
        ((TextView) view).setText(text);
        return Unit.INSTANCE;
    }
}
