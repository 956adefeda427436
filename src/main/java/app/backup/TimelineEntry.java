package app.backup;

/** One entry of a timeline. */
public class TimelineEntry {
}
