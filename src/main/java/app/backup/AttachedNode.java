package app.backup;

/** A node attached under another; [child] is the node opened from it, if any. */
public abstract class AttachedNode extends NodeBase {
    public NodeBase child;

    public AttachedNode(NodeContext componentBuilder, NodeKey key, NodeBase parent) {
        // Starts with an empty int array; child stays null until set.
        super(componentBuilder, key, new int[0], false, parent);
    }
}
