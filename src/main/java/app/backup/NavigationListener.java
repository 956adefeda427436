package app.backup;

/** Hears where the home screen navigates; the home screen passes none. */
public interface NavigationListener {
}
