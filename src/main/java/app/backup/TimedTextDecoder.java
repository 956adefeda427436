package app.backup;

/** A subtitle decoder that may follow the playback position. */
public interface TimedTextDecoder {
    /**
     * In microseconds, not milliseconds.
     */
    void setPositionUs(long positionUs);
}
