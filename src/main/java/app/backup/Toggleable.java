package app.backup;

/** Something that is on or off, and may be disabled. */
public interface Toggleable {
    /**
     * Independent of isChecked: an item can be checked yet disabled.
     */
    boolean isEnabled();

    boolean isChecked();
}
