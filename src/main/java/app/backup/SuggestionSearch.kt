package app.backup

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ninja.sesame.lib.bridge.v1.SearchResults
import ninja.sesame.lib.bridge.v1.SesameFrontend
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Emits an empty list first, then, for a non-blank [query], the suggestions
 * returned by [SesameFrontend] mapped to [SuggestionItem]s.
 */
fun suggestionSearch(
    query: String,
    searchSource: SuggestionSource
): Flow<List<SuggestionItem>> = flow {
    // The empty list goes out before any search, so earlier results clear at once. A blank query
    // ends with only this empty list.
    emit(emptyList())
    if (query.isBlank()) {
        return@flow
    }

    // The callback resumes the continuation; the search only starts when the controller is ready,
    // else there are no results.
    val results: SearchResults? = suspendCoroutine { continuation ->
        val controller = searchSource.controller
        val callback = SearchCallback(continuation)
        if (controller.isReadyToConnect()) {
            SesameFrontend.search(query, 0, 8, true, callback, 4)
        } else {
            continuation.resume(null)
        }
    }

    // A null result or null suggestion list emits an empty list. Suggestions that yield no
    // shortcut are dropped.
    emit(results?.suggestions
        ?.mapNotNull { suggestion ->
            suggestion
                .takeIf {
                    // Entries of type "suggestion" pass only when showAll is set. Every other type
                    // always passes.
                    searchSource.showAll || it.type != "suggestion"
                }
                ?.let(searchSource.controller::getOrCreateShortcut)
                ?.let { shortcut ->
                    SuggestionItem(
                        label = searchSource.label,
                        cachedShortcut = shortcut
                    )
                }
        }
        ?: emptyList())
}
