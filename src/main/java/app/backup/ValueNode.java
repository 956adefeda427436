package app.backup;

/** A value as a node. */
public interface ValueNode {
}
