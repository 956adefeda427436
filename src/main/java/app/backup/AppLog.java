package app.backup;

/** The logger of the model's tasks. */
public final class AppLog {
    /**
     * An anonymous Logger with no overrides; it does whatever Logger does by default.
     */
    public static final Logger logger = new Logger() {
    };

    private AppLog() {
    }
}
