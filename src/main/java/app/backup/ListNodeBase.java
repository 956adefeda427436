package app.backup;

/** A list node's selection: the keys selected and whether the selection may change. */
public abstract class ListNodeBase implements UiEvent {
    /**
     * The array is kept as given, not copied, so callers share it.
     */
    public final int[] selectedKeys;
    public final boolean selectionLocked;

    public ListNodeBase(int[] selectedKeys, boolean selectionLocked) {
        this.selectedKeys = selectedKeys;
        this.selectionLocked = selectionLocked;
    }
}
