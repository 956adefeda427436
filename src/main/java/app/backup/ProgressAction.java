package app.backup;

/** Something that a cancel turns off; calling {@code consumeActivated} does it and says whether it was on. */
public interface ProgressAction {
    /**
     * Returns whether it was on before this call turned it off.
     */
    boolean consumeActivated();
}
