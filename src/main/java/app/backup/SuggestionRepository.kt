package app.backup

import android.content.Intent

/** Fetches suggestions for an intent; only SuggestionPrefetch calls it. */
fun interface SuggestionFetcher {
    suspend fun fetch(intent: Intent, query: String?, isWebIntent: Boolean)
}

/**
 * Exposes the fetcher as given and adds no caching of its own.
 */
class SuggestionRepository(val fetcher: SuggestionFetcher)
