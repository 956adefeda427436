package app.backup;

/**
 * State node that holds the StateSource it delegates to.
 */
public final class StateDelegate
extends StateNode
{
    public final StateSource delegate;

    public StateDelegate(StateSource delegate) {
        this.delegate = delegate;
    }
}
