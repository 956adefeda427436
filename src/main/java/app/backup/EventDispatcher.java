package app.backup;

/** Hands an event to the screen part that shows the given target. */
public interface EventDispatcher {
    void dispatch(DisplayTarget target, Object event);
}
