package app.backup;

/** What the home screen's presenter hears; it declares no callbacks. */
public interface PresenterCallbacks {
}
