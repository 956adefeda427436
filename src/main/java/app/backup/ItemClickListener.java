/*
 * Forwards a view click to the ItemListener with the action code and list item fixed at
 * construction; the clicked view itself is not passed on.
 */
package app.backup;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    private final ItemListener listener;
    private final int action;
    private final ListItem item;

    public ItemClickListener(ItemListener listener, int action, ListItem item) {
        this.listener = listener;
        this.action = action;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        listener.onItemClick(action, item);
    }
}
