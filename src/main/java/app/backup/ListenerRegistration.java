/*
 * A one-method hook that registers a listener when called.
 */
package app.backup;

public interface ListenerRegistration {
    void registerListener();
}
