package app.backup;

/** Where an icon pack change and the pinned-shortcut sync send the rows they went through. */
public interface UpdateSink {
    /**
     * Each call reports one row; a change touching many rows calls it many times.
     */
    void emitShortcut(ShortcutRow row);

    void emitCustomIcon(ShortcutEntity shortcut);

    void emitKey(ItemKey key);
}
