/*
 * An unchecked exception that carries only a message and no cause.
 */
package app.backup;

public final class PackStateException extends RuntimeException {
    public PackStateException(String message) {
        super(message);
    }
}
