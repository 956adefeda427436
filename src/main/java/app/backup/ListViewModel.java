package app.backup;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

/** The items the list shows: the root's, or those of the node shown ([activeNode]). */
public final class ListViewModel {
    public final MutableLiveData<Object> displayedItems = new MutableLiveData<>();
    /**
     * Starts as the empty list, so reading it before any assignment never yields null.
     */
    public List rootItems = EmptyItemList.INSTANCE;
    public boolean showingRoot;
    public NodeBase activeNode;

    public void refresh() {
    }
}
