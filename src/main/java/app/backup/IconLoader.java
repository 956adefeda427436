package app.backup;

/** Loads an item's icon; handed to the item's actions (the app list has no icons yet and passes null). */
public class IconLoader {
}
