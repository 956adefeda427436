package app.backup

import android.widget.EditText
import dralalio.launcher.R
import com.google.android.material.textfield.TextInputLayout
import java.io.IOException

/**
 * Searches for the location typed into [context] and stores the match in [layoutSearch].
 * Failures are shown as an error on [activity] and clear the stored match; [locationInput]
 * is dismissed when a match was found.
 */
internal suspend fun searchLocation(context: EditText, layoutSearch: ValueHolder, result: LocationSearchClient,
                                    activity: TextInputLayout, locationInput: LocationDialog) {
    val query = InputUtils.textOf(context)
    try {
        // Only IOException and LocationNotFoundException are handled here; any other exception
        // propagates to the caller.
        layoutSearch.value = LocationSearchClient.search(result, query)
    } catch (ioe: IOException) {
        activity.error = locationInput.context.getString(R.string.error_no_server_connection)
        // The stored match is cleared so that an earlier result cannot survive a failed search.
        layoutSearch.value = null
    } catch (e: LocationNotFoundException) {
        activity.error = locationInput.context.getString(R.string.dialog_weather_location_no_results)
        layoutSearch.value = null
    }
    // The dialog stays open after a failure, leaving the error visible, and closes only when a
    // match is stored.
    layoutSearch.value?.let { locationInput.dismiss() }
}
