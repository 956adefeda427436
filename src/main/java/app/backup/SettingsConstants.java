package app.backup;

public final class SettingsConstants {
    /** The clock row while a widget replaces the clock: its summary says why, a tap changes nothing. */
    public static final ViewClickListener CLOCK_DISABLED_LISTENER = event -> { };

    /**
     * No instances; the class only holds the shared listener.
     */
    private SettingsConstants() {
    }
}
