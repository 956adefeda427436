/*
 * Abstract base for list row holders that only passes the row view to ItemHolder.
 */
package b;

import android.view.View;

import app.backup.ItemHolder;

/** A list row's holder. */
public abstract class ViewHolderBase extends ItemHolder {
    public ViewHolderBase(View view) {
        super(view);
    }
}
