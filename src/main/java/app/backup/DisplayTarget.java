package app.backup;

/** What an {@link EventDispatcher} event is for: a changelog version, or the follow-up prompt to leave an opinion. */
public enum DisplayTarget {
    /**
     * Each dispatch call names a single target, so an event meant for both needs two calls.
     */
    CHANGELOG,
    LEAVE_OPINION
}
