package app.backup;

/** A stored tag of a shortcut request: its id and the icon data kept for it. */
public final class TagEntity {
    public final int id;
    /**
     * Not final: whoever holds the tag can replace the bytes.
     */
    public byte[] data;

    public TagEntity(int id, byte[] data) {
        this.id = id;
        this.data = data;
    }
}
