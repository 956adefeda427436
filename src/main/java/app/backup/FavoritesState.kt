package app.backup

import dralalio.launcher.savesystem.Database
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The favorites row's list: the Favorite table's tiles of the [dispatcher]'s type, loaded by
 * [ListRefresher] and shown by the [dispatcher].
 */
class FavoritesState(private val database: Database, @JvmField val dispatcher: TileAdapter) {
    @JvmField
    val databaseHolder = DatabaseHolder(database)

    /** The favorites among [ids] of tile type [layoutType] whose app is listed. */
    suspend fun load(layoutType: Int, ids: Collection<*>): List<FavoriteTile> {
        val tiles = withContext(Dispatchers.IO) { database.favoriteDao().tiles(layoutType, ids.map { it as Int }) }
        // [ListRefresher] hands no empty list over: the row's last tiles go here.
        if (tiles.isEmpty()) withContext(dispatcher.scope) { dispatcher.dispatch(emptyList()) }
        return tiles
    }

    /** Drops the favorites of apps that are gone, then shows the favorites again. */
    @Suppress("UNCHECKED_CAST")
    suspend fun refresh() {
        withContext(Dispatchers.IO, FavoritesCleanupLambda(this, null) as suspend CoroutineScope.() -> Unit)
        ListRefresher(this, loadIds()).refresh()
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun loadIds(): List<*> = kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn { load(it as Continuation<Any?>) }

    /** The favorites' ids, read on the IO dispatcher; [ContinuationWrapper] keeps its state while it waits. */
    fun load(completion: Continuation<Any?>): Any? {
        val frame = if (completion is ContinuationWrapper && completion.label and Int.MIN_VALUE != 0) {
            completion.label -= Int.MIN_VALUE
            completion
        } else {
            ContinuationWrapper(this, completion)
        }
        when (frame.label) {
            0 -> {
                frame.source = this
                frame.label = 1
                val ids = readIds.startCoroutineUninterceptedOrReturn(frame)
                if (ids === COROUTINE_SUSPENDED) return ids
                frame.items = ids as List<*>
            }
            1 -> {
                FrameResults.throwOnFailure(frame.result)
                frame.items = frame.result as List<*>
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return frame.items
    }

    private val readIds: suspend () -> List<Int> = { withContext(Dispatchers.IO) { database.favoriteDao().ids() } }
}
