package app.backup;

/** Hears where the home screen navigates; the home screen hands none yet. */
public interface NavigationListener {
}
