package app.backup;

/** Why playback stopped. */
public enum StopReason {
    /**
     * The only reason, so every stop reports as unknown.
     */
    REASON_UNKNOWN
}
