package app.backup;

import android.view.View;

/** A row of a home-screen list: binds its holder and answers the taps on it. */
public abstract class BaseItem {
    public final int id;

    protected BaseItem(int id) {
        this.id = id;
    }

    public abstract void bind(ItemHolder holder);

    public void onClick(ItemTarget target, ItemHolder holder, View view) {
    }

    public boolean onLongClick(LongClickTarget target, ItemHolder holder, View view) {
        // False by default, so a long press on a row isn't consumed.
        return false;
    }

    public int getItemType() {
        return 0;
    }

    /** The row's view type; by default the id it was made with. */
    public int getLayoutType() {
        return id;
    }

    public boolean isSelectable() {
        return false;
    }

    public boolean subscribeToListener(int controllerId) {
        return false;
    }

    public int compareTo(Object other) {
        // other must be a BaseItem, or the cast throws; ordering is left to ListItems.compare.
        return ListItems.compare(this, (BaseItem) other);
    }
}
