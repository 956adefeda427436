package app.backup;

/** An item the launcher shows, such as an app; handed to the item's actions. */
public interface ItemInfo {
    /** The package the item belongs to. */
    String getSource();

    /** 0 an app, 3 a folder, 4 a link. */
    default int itemType() {
        // Implementations that don't override this are apps.
        return 0;
    }
}
