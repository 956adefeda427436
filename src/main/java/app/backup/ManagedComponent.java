/*
 * Declares show, which takes a content view and returns an AlertDialog.
 */
package app.backup;

import android.app.AlertDialog;
import android.view.View;

/** A menu's dialog. */
public interface ManagedComponent {
    AlertDialog show(View content);
}
