package app.backup;

/** An item the launcher shows, such as an app; handed to the item's actions. */
public interface ItemInfo {
}
