/*
 * StateNode holding a single delegate object set at construction.
 */
package app.backup;

public final class StateDelegate
extends StateNode
{
    public final Object delegate;

    public StateDelegate(Object delegate) {
        this.delegate = delegate;
    }
}
