package app.backup;

import android.view.View;

/** A row of a home-screen list: binds its holder and answers the taps on it. */
public abstract class BaseItem {
    public final int id;

    protected BaseItem(int id) {
        this.id = id;
    }

    public abstract void bind(ItemHolder holder);

    public abstract void onClick(ItemTarget target, ItemHolder holder, View view);

    public abstract boolean onLongClick(LongClickTarget target, ItemHolder holder, View view);

    public abstract int getItemType();

    public abstract int getLayoutType();

    public abstract boolean isSelectable();

    public abstract boolean subscribeToListener(int controllerId);
}
