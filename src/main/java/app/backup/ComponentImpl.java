package app.backup;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Runs the events it is sent one after another on the main thread, in the order they came. */
public final class ComponentImpl {
    public final Handler handler;
    public final List<PermissionGrantedListener> listeners;
    /** The node the list shows; null while it shows the root. */
    public NodeBase currentNode;
    public List children = EmptyItemList.INSTANCE;
    /** What the component shows: the home list, or search results. */
    public NodeKey type = NodeKey.HOME;
    /** The search it shows; null for none. */
    public Object state;

    public ComponentImpl() {
        // Bound to the main looper, so posted events run on the main thread whichever thread
        // enqueues them.
        this.handler = new Handler(Looper.getMainLooper());
        this.listeners = new ArrayList<>();
    }

    public final void register(PermissionGrantedListener listener) {
        this.listeners.add(listener);
    }

    public boolean canExpandRoot() {
        return false;
    }

    public boolean canExpandNode(NodeBase parent) {
        // Only the shown node expands. A null parent matches while the root is shown.
        return parent == currentNode;
    }

    public void updateChildren(List children, boolean animate) {
        this.children = children;
    }

    public NodeKey getType() {
        return type;
    }

    /** defaults is the callers' default-argument mask. */
    public void setState(Object state, int defaults) {
        this.state = state;
    }

    public final void enqueue(Runnable event) {
        // Runs later, after the events posted before it. It never runs inline, even when called on
        // the main thread.
        this.handler.post(event);
    }
}
