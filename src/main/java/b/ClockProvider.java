package b;

/** Provides the clock that events are stamped with. */
public interface ClockProvider {
    /**
     * Returns Object, so the caller must know the clock type to cast to.
     */
    Object get();
}
