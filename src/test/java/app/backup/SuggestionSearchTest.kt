/*
 * Checks the flow returned by suggestionSearch over the entries held by SesameFrontend. search
 * collects each list the flow emits and keeps only each shortcut's label, so a result reads as the
 * sequence of lists shown. The entries are a suggestion with a URI, a shortcut without one and a
 * shortcut with one.
 */
package app.backup

import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import ninja.sesame.lib.bridge.v1.SearchResults.Suggestion
import ninja.sesame.lib.bridge.v1.SesameFrontend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class SuggestionSearchTest {
    private val entries = listOf(
        Suggestion("1", "suggestion", "Maps search", "com.example.maps", "open", "geo:0,0?q=maps", null),
        Suggestion("2", "shortcut", "Maps home", "com.example.maps", "open", null, null),
        Suggestion("3", "shortcut", "Maps work", "com.example.maps", "open", "geo:1,1", null),
    )

    private fun search(query: String, showAll: Boolean) = runBlocking {
        suggestionSearch(query, SuggestionSource(SesameController(SavedShortcuts()), showAll, "Sesame")).toList()
            .map { list -> list.map { it.cachedShortcut.label } }
    }

    @After
    fun disconnect() {
        // Clears the entries after each test so the not-connected test starts with none.
        SesameFrontend.setEntries(null)
    }

    @Test
    fun emptyListFirstThenSuggestionsWithAShortcutAndPlainSuggestionsOnlyWhenAllShow() {
        SesameFrontend.setEntries(entries)
        // The flow first emits an empty list, then the matches: only Maps work without showAll,
        // and Maps search too with it; Maps home, a shortcut with no URI, is left out in both.
        assertEquals(listOf(listOf(), listOf("Maps work")), search("maps", showAll = false))
        assertEquals(listOf(listOf(), listOf("Maps search", "Maps work")), search("maps", showAll = true))
    }

    @Test(timeout = 10000)
    fun searchWhileSesameIsNotConnectedEndsWithNoSuggestions() {
        // With no entries the flow still completes, emitting a second empty list after the first;
        // the timeout fails the test if it never ends.
        assertEquals(listOf(listOf<String>(), listOf()), search("maps", showAll = true))
    }

    @Test
    fun blankQueryEndsWithTheEmptyList() {
        SesameFrontend.setEntries(entries)
        // A blank query emits only the first empty list and then completes.
        assertEquals(listOf(listOf<String>()), search("  ", showAll = true))
    }
}
