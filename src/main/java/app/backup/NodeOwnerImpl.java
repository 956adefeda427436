package app.backup;

import java.util.ArrayList;
import java.util.List;

/** The owner of a list's items and the nodes that listen to it. */
public final class NodeOwnerImpl implements NodeOwner {
    /**
     * ArrayList is not synchronized, so add, remove and read listeners from one thread.
     */
    public final List<OwnerListener> listeners = new ArrayList<>();
}
