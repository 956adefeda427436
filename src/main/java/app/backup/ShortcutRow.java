package app.backup;

/** An app item's row as an icon pack change sees it: its custom icon and its icon bytes. */
public final class ShortcutRow {
    public final int itemId;
    public Long customIconId;
    /**
     * ShortcutRowDao leaves it null, and it stays settable.
     */
    public byte[] icon;

    public ShortcutRow(int itemId, Long customIconId, byte[] icon) {
        this.itemId = itemId;
        this.customIconId = customIconId;
        this.icon = icon;
    }
}
