/*
 * Contract for an object that can be shut down and asked whether it already has been.
 */
package app.backup;

public interface ShutdownHandle {
    boolean isShutdown();

    void shutdown();
}
