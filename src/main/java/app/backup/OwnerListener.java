package app.backup;

import java.util.Collection;
import java.util.List;

/** Hears of the loads and changes of the items of a node's owner. */
public interface OwnerListener {
    /**
     * Raw lists and collections: element types are not checked, so callers cast each item.
     */
    void onItemsChanged(ChangeSet changes, List viewHolders, List changedItems, Collection insertedItems, Collection removedItems, boolean notifyChanged);

    void onLoadFinished();

    void onRefresh();

    void onLoadStarted();

    void onOwnerChanged(NodeOwner owner);
}
