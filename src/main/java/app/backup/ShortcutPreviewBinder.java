/*
 * A two-argument callback that finds the shortcut preview text view in a dialog's content view and
 * fills it with the shortcut name and the preview's icon.
 */
package app.backup;

import android.view.View;
import android.widget.TextView;

import dralalio.launcher.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Fills the shortcut preview content of a dialog with the shortcut's name and icon. */
public final class ShortcutPreviewBinder implements Function2<Object, Object, Object> {
    public final String shortcut;
    public final ShortcutPreview preview;

    public ShortcutPreviewBinder(String shortcut, ShortcutPreview preview) {
        this.shortcut = shortcut;
        this.preview = preview;
    }

    @Override
    public Object invoke(Object view, Object dialog) {
        TextView text = ((View) view).findViewById(R.id.shortcut_preview);
        text.setText(shortcut);
        // The icon is placed above the text as the top compound drawable at its intrinsic size; a
        // null icon leaves that slot empty.
        text.setCompoundDrawablesWithIntrinsicBounds(null, preview.icon, null, null);
        // Unit is returned because the Kotlin function type must give back a value.
        return Unit.INSTANCE;
    }
}
