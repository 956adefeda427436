package app.backup;

/** A timed job's owner: stopping it ends the wait. */
public abstract class DurationHolder {
    public final Object holder;

    public DurationHolder(Object holder) {
        this.holder = holder;
    }

    /**
     * Subclasses decide how stopping ends the wait; holder stays set afterwards.
     */
    public abstract void stop();
}
