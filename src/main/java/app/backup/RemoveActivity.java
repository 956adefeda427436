package app.backup;

/** Removal of the App row with this id. */
public final class RemoveActivity {
    public final int id;
    /**
     * The flags go with the removal unchanged. This class reads none of their bits.
     */
    public final int flags;

    public RemoveActivity(int id, int flags) {
        this.id = id;
        this.flags = flags;
    }
}
