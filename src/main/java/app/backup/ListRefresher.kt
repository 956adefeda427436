/*
 * Reloads favorites for the dispatcher's current layout type and the given ids, dispatches any
 * non-empty result on the dispatcher's scope, and reports SQL errors instead of rethrowing them.
 */
package app.backup

import android.database.SQLException
import kotlinx.coroutines.withContext

internal class ListRefresher(
    private val repository: FavoritesState,
    private val ids: Collection<*>,
) {
    suspend fun refresh() { try {
        val list = repository.load(repository.dispatcher.layoutType(), ids)
        // An empty result dispatches nothing.
        if (list.isNotEmpty()) {
            repository.dispatcher.let { rc ->
                // Suspends until the dispatch has finished
                withContext(rc.scope) {
                    rc.dispatch(list)
                }
            }
        }
    } catch (e: SQLException) {
        ErrorReporter.report(e)
    } }

}
