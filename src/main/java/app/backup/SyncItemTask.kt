/*
 * Hands one story item to the host's syncer within a suspending call.
 */
package app.backup

internal suspend fun SyncHost.syncItem(item: StoryItem) {
    syncer.sync(item, null, false)
}
