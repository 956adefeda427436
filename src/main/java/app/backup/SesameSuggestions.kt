package app.backup

import ninja.sesame.lib.bridge.v1.SearchResults
import ninja.sesame.lib.bridge.v1.SesameFrontend
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Where the search's Sesame suggestions come from, and the label they show under. */
class SuggestionSource(val controller: SesameController, val showAll: Boolean, val label: String)

class SuggestionItem(val label: String, val cachedShortcut: ShortcutRecord)

/** Hands one Sesame search's results to the waiting search. */
class SearchCallback(private val continuation: Continuation<SearchResults?>) : SesameFrontend.Callback {
    /**
     * A continuation may be resumed only once. A second `onResult` for the same search throws
     * `IllegalStateException`.
     */
    override fun onResult(results: SearchResults?) = continuation.resume(results)
}

/** The launcher's side of Sesame: whether it can be asked, and its entries kept as shortcuts. */
class SesameController(private val shortcuts: SavedShortcuts) {
    /**
     * Keyed by Sesame entry id. It is touched only inside the synchronized method.
     */
    private val byEntry = HashMap<String, ShortcutRecord>()

    fun isReadyToConnect(): Boolean = SesameFrontend.isConnected()

    /** The entry's saved shortcut (an intent one), made on first use; null when the entry has no URI to open. */
    @Synchronized
    fun getOrCreateShortcut(entry: SearchResults.Suggestion): ShortcutRecord? {
        // An entry without a URI is neither saved nor cached.
        val uri = entry.uri ?: return null
        // `getOrPut` saves a shortcut only the first time an id is seen, so later searches reuse
        // that record. A missing package or action is stored as "", and an entry of type
        // "suggestion" gets flags 0x100, others 0.
        return byEntry.getOrPut(entry.id) {
            shortcuts.add { id ->
                ShortcutRecord(id, 2, entry.packageName.orEmpty(), entry.id, entry.label, entry.action.orEmpty(), uri,
                        iconRef = entry.iconUri, iconTag = entry.label, flags = if (entry.type == "suggestion") 0x100 else 0)
            }
        }
    }
}
