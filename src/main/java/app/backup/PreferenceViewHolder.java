/*
 * Binds preference list rows by viewType. Type 0 treats the item as an ActionItem and invokes its
 * optional callback with the adapter's owner and this row's view. Every other type only casts the
 * item to DividerItem and binds nothing.
 */
package app.backup;

import kotlin.jvm.functions.Function2;

import android.view.View;

public final class PreferenceViewHolder extends BaseViewHolder {
    public final int viewType;
    public final PreferenceAdapter adapter;

    public PreferenceViewHolder(PreferenceAdapter adapter, View view, int viewType) {
        super(view);
        this.viewType = viewType;
        if (viewType == 1) {
            this.adapter = adapter;
        } else {
            this.adapter = adapter;
        }
    }

    @Override
    public final void bind(ListItem item) {
        switch (viewType) {
            case 0:
                ActionItem actionItem = (ActionItem)item;
                Function2 callback = actionItem.callback;
                // A null callback leaves the action row inert without an error.
                if (callback != null) {
                    callback.invoke(this.adapter.owner, itemView);
                }
                break;
            default:
                // The cast throws if a non-divider item reaches this holder.
                DividerItem dividerItem = (DividerItem)item;
                break;
        }
    }
}
