package app.backup;

/** A navigation step a screen asks its host to take. */
public abstract class NavigationEvent {
}
