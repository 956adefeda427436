package app.backup;

/** The format a timeline's stream has. */
public class TimelineFormat {
}
