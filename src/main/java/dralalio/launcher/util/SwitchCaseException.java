package dralalio.launcher.util;

/** A when/switch met a value that none of its cases handles. */
public class SwitchCaseException extends IllegalStateException {
    /**
     * The message names the value, e.g. "Unhandled case: 7"; as an IllegalStateException it needs
     * no throws clause.
     */
    public SwitchCaseException(Object value) {
        super("Unhandled case: " + value);
    }
}
