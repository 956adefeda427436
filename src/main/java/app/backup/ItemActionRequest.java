package app.backup;

/** A request for an item's actions (its long press). */
public final class ItemActionRequest {
    public final ItemEntry entry;
    public final boolean fromKeyboard;

    public ItemActionRequest(ItemEntry entry, boolean fromKeyboard) {
        this.entry = entry;
        this.fromKeyboard = fromKeyboard;
    }
}
