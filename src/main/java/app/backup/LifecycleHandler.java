package app.backup;

/** A part of the home screen that lives as long as it. */
public interface LifecycleHandler {
}
