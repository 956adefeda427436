/*
 * Reads the drawable names on Dispatchers.Default, off the caller's thread. It then loads each
 * icon on the caller's dispatcher, keeping the names' order.
 */
package app.backup

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadDrawablesJob(private val loader: VotingState, private val resolver: IconResolver) {

    suspend fun load(context: Context): List<SingleIcon> {
        val names = withContext(Dispatchers.Default) { loader.loadDrawablesBlock(loader) }
        return names.map { SingleIcon(loader.loadIcon(context, resolver, it, false)) }
    }
}
