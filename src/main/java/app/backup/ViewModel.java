package app.backup;

/** The app's view model as the dependency holder keeps it; no member of it is called. */
public interface ViewModel {
}
