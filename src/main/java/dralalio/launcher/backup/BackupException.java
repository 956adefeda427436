package dralalio.launcher.backup;

/** A backup or restore that failed; reason 1 is a newer backup format, 2 a backup of another user. */
public final class BackupException extends Exception {
    public final int reason;

    // The last argument is the mask of the arguments left at their defaults (null, null, 0), which
    // are the values the callers pass then.
    public BackupException(String message, Throwable cause, int reason, int defaults) {
        super(message, cause);
        // The defaults mask is not stored; reason 0 is neither of the two named cases.
        this.reason = reason;
    }
}
