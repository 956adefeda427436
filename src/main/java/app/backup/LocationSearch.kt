package app.backup

import android.widget.EditText
import dralalio.launcher.R
import com.google.android.material.textfield.TextInputLayout
import java.io.IOException

/**
 * Searches for the location typed into [input] and stores the match in [match].
 * Failures are shown as an error on [inputLayout] and clear the stored match; [dialog]
 * is dismissed when a match was found.
 */
internal suspend fun searchLocation(input: EditText, match: ValueHolder, client: LocationSearchClient,
                                    inputLayout: TextInputLayout, dialog: LocationDialog) {
    // The text is read once, before the search, so later typing does not change this query.
    val query = InputUtils.textOf(input)
    try {
        // Only IOException and LocationNotFoundException are handled here; any other exception
        // propagates to the caller.
        match.value = LocationSearchClient.search(client, query)
    } catch (ioe: IOException) {
        inputLayout.error = dialog.context.getString(R.string.error_no_server_connection)
        // The stored match is cleared so that an earlier result cannot survive a failed search.
        match.value = null
    } catch (e: LocationNotFoundException) {
        // No results gets its own message, distinct from a connection error.
        inputLayout.error = dialog.context.getString(R.string.dialog_weather_location_no_results)
        match.value = null
    }
    // The dialog stays open after a failure, leaving the error visible, and closes only when a
    // match is stored.
    match.value?.let { dialog.dismiss() }
}
