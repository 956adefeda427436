/*
 * Collects the unfiltered entries into one list: first the items() entries whose decide() result
 * is FALLBACK, then every unfiltered entry from allItems().
 */
package app.backup

internal class ItemCollector(
    private val source: VoteCandidates,
) {
    suspend fun collect(): MutableList<Any?> {
        val result = mutableListOf<Any?>()
        for (item in source.itemSource.items()) {
            item as Item
            if (item.isFiltered) continue
            // Unfiltered items that get any other icon kind are left out.
            if (source.decide(item) == IconKind.FALLBACK) {
                result.add(item)
            }
        }
        source.itemSource.allItems().forEach {
            if (!(it as LauncherEntry).isFiltered) {
                result.add(it)
            }
        }
        return result
    }
}
