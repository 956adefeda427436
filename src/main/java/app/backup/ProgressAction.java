package app.backup;

/** Something that a cancel turns off; reading {@code getActivated} does it and says whether it was on. */
public interface ProgressAction {
    boolean getActivated();
}
