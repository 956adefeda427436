package app.backup;

/** Where a timeline's entries are to be fetched from. */
public class TimelineHint {
}
