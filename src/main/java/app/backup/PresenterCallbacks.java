package app.backup;

/** What the home screen's presenter hears; it overrides nothing yet. */
public interface PresenterCallbacks {
}
