package app.backup;

/** Finds the output that takes a track's samples. */
public interface TrackOutputLookup {
}
