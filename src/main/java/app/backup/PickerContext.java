package app.backup;

/** The icon picker's state: the app whose icon is being picked, null while the apps are listed. */
public final class PickerContext {
    /**
     * Check for null before use: while apps are listed there is no app.
     */
    public final AppEntity app;

    public PickerContext(AppEntity app) {
        this.app = app;
    }
}
