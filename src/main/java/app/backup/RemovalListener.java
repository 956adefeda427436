package app.backup;

/**
 * Told by a LinkedEntryMap before an entry is unlinked.
 */
public interface RemovalListener {
    /**
     * The entry is still linked at this point, so its neighbours can still be read.
     */
    void onRemoved(LinkedEntry entry);
}
