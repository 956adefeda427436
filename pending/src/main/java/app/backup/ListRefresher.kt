package app.backup

import android.database.SQLException

internal class ListRefresher(
    private val repository: PurchaseState,
    private val ids: Collection<*>,
) {
    /**
     * An empty load skips the dispatch entirely; a SQLException from load or dispatch is reported
     * and swallowed, so refresh returns normally.
     */
    suspend fun refresh() = try {
        val list = repository.load(repository.dispatcher.layoutType(), ids)
        if (list.isNotEmpty()) {
            repository.dispatcher.let { rc ->
                // Suspends until the dispatch has finished
                runIn(rc.scope) {
                    rc.dispatch(list)
                }
            }
        }
    } catch (e: SQLException) {
        e.report()
    }

}
