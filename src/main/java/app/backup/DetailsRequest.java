package app.backup;

/** One showing of the details dialog, for [item]; [node] is the item when it is a list node. */
public final class DetailsRequest {
    public final UiEvent item;
    public final NodeBase node;
    public final Analytics analytics;
    public final CharSequence title;
    public final CharSequence message;
    public final int flags;

    public DetailsRequest(UiEvent item, Analytics analytics, CharSequence title, CharSequence message, int flags) {
        this.item = item;
        // Null whenever item is not a NodeBase, including when item itself is null, since
        // instanceof is false for null.
        this.node = item instanceof NodeBase ? (NodeBase) item : null;
        this.analytics = analytics;
        this.title = title;
        this.message = message;
        this.flags = flags;
    }
}
