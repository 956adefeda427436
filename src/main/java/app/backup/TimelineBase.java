/*
 * Base for a stream's timelines. It keeps the format, hint, source and child list given at
 * construction. Subclasses supply the owner entry, a label and an IndexedTimeline view of
 * themselves.
 */
package app.backup;

import java.util.ArrayList;

/** A timeline of a stream's format, answering from its source of entries. */
public abstract class TimelineBase {
    public final TimelineFormat format;
    public final TimelineHint hint;
    public final TimelineSource source;
    /**
     * A raw list, stored as passed without a copy.
     */
    public final ArrayList children;

    public TimelineBase(TimelineFormat format, TimelineHint hint, TimelineSource source, ArrayList children) {
        this.format = format;
        this.hint = hint;
        this.source = source;
        this.children = children;
    }

    public abstract TimelineEntry getOwner();

    public abstract String getLabel();

    public abstract IndexedTimeline self();
}
