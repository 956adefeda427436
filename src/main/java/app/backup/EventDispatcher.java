package app.backup;

/** Hands an event to the screen part that shows the given target. */
public interface EventDispatcher {
    void dispatch(DisplayTarget target, Object event);

    /** What listeners waiting for this dispatcher know it by: the dispatcher itself. */
    default Object getKey() {
        // The dispatcher is its own key, so listeners need no separate token.
        return this;
    }
}
