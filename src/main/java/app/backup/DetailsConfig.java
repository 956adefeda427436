/*
 * Immutable holder that a DetailsDialog takes as its config: the analytics, title, message and
 * flags. The constructor stores each argument unchanged, nulls included, and does no checks.
 */
package app.backup;

/** What the details dialog shows and reports. */
public final class DetailsConfig {
    public final Analytics analytics;
    public final CharSequence title;
    public final CharSequence message;
    public final int flags;

    public DetailsConfig(Analytics analytics, CharSequence title, CharSequence message, int flags) {
        this.analytics = analytics;
        this.title = title;
        this.message = message;
        this.flags = flags;
    }
}
