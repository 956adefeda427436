package app.backup;

/** What feed and widget tiles take their events from; the favorites row hands none. */
public interface EventProvider {
}
