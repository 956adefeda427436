package dralalio.launcher.util;

/**
 * Thrown by a switch that met a value it has no case for.
 */
public final class SwitchCaseException extends IllegalStateException {

    public SwitchCaseException(final Object value) {
        super("No case for " + value);
    }
}
