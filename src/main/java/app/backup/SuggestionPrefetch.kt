package app.backup

import android.content.Intent

/**
 * Passes [intent] to the fetch call without a query
 */
suspend inline fun SuggestionRepository.prefetch(intent: Intent) {
    // A null query with isWebIntent false fetches without any search text.
    fetcher.fetch(intent, query = null, isWebIntent = false)
}
