package app.backup;

/**
 * Declares a single accessor returning the DurationValue supplied by implementations.
 */
public interface CoroutineScope2 {
    DurationValue getDuration();
}
