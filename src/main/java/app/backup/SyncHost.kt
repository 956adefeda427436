package app.backup

/** What syncs one item at a time. */
interface SyncHost {
    val syncer: ItemSyncer
}

/** Brings an item's stored rows up to date. */
fun interface ItemSyncer {
    /**
     * reason is nullable, so callers can sync without giving one.
     */
    suspend fun sync(item: StoryItem, reason: Any?, force: Boolean)
}
