package app.backup;

/** The home screen's widgets, as far as settings ask: whether a clock widget replaces the clock. */
public final class OwnerTree {
    /**
     * True: a clock widget stands in for the built-in clock.
     */
    public final boolean clockLocked;

    public OwnerTree(boolean clockLocked) {
        this.clockLocked = clockLocked;
    }
}
