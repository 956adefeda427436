package app.backup;

/** Gives a value each time it is asked (a provider). */
public interface ValueFactory {
    /**
     * Called anew each time; nothing here says results are shared between calls.
     */
    Object create();
}
