package app.backup;

/** What a clicked row stands for. */
public final class ClickData {
    /**
     * Any value, null included; nothing here checks it.
     */
    public final Object value;

    public ClickData(Object value) {
        this.value = value;
    }
}
