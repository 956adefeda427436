/*
 * Logs a warning made of a message followed by a numeric code.
 */
package common;

public final class Diagnostics {
    private Diagnostics() {
    }

    public static void logCode(String message, int code) {
        Logger.warn(message + code);
    }
}
