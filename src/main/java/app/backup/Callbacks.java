package app.backup;

/** Hears when a node becomes the shown one. */
public interface Callbacks {
    void onNodeAttached(NodeBase node);
}
