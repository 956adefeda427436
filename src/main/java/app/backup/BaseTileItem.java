package app.backup;

/** A tile of the favorites row: its view type is its id (TileFactory's types). */
public abstract class BaseTileItem extends BaseItem {
    public final ItemListener itemCallback;
    public final long itemId;
    public final ClickCallback clickCallback;
    public final int span;

    protected BaseTileItem(int type, ItemListener itemCallback, long itemId, ClickCallback clickCallback, int span) {
        // The type becomes the id, so getLayoutType returns it as the view type.
        super(type);
        this.itemCallback = itemCallback;
        this.itemId = itemId;
        this.clickCallback = clickCallback;
        this.span = span;
    }

    /**
     * Binds nothing; the holder's views are left as they are.
     */
    @Override
    public void bind(ItemHolder holder) {
    }
}
