package app.backup;

/** A node of state; StateDelegate is one that delegates to its source. */
public abstract class StateNode {
}
