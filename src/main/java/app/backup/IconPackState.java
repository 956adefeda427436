package app.backup;

/** The icon pack change under way. */
public final class IconPackState {
    public final Object repository;
    /**
     * Null until set; the only field here that changes.
     */
    public ShortcutUpdate update;

    public IconPackState(Object repository) {
        this.repository = repository;
    }
}
