package app.backup;

/** A pinch-out gesture on a level of the list: the item shown and the one before it. */
public final class PinchOut {
    /**
     * Both untyped: callers cast to the level's item type.
     */
    public final Object currentItem;
    public final Object previousItem;

    public PinchOut(Object currentItem, Object previousItem) {
        this.currentItem = currentItem;
        this.previousItem = previousItem;
    }
}
