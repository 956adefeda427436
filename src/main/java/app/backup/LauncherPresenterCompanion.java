package app.backup;

/** LauncherPresenter's companion; its members are the presenter's statics. */
public final class LauncherPresenterCompanion {
}
