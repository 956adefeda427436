package app.backup

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.text.InputType
import android.view.ContextThemeWrapper
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import dralalio.launcher.LauncherApplication
import dralalio.launcher.R
import dralalio.launcher.backend.weather.model.WeatherLocation
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/** The setting that holds the weather's place: a found place as JSON, or [CURRENT_LOCATION]. */
const val WEATHER_LOCATION_KEY = "dralalio.launcher.key.WEATHER_LOCATION"
const val CURRENT_LOCATION = "CURRENT_LOCATION"

/**
 * The weather location dialog: searches the typed place by name and stores the match, or stores
 * that the weather follows the device's current location. It stays open after a failed search.
 */
class LocationDialog(val context: Context) {
    private lateinit var dialog: AlertDialog

    fun show() {
        val layout = TextInputLayout(ContextThemeWrapper(context, R.style.Theme_MaterialComponents_Light_Dialog))
        val field = EditText(layout.context)
        layout.addView(field)
        field.hint = context.getString(R.string.weather_location_your_city_or_address)
        field.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
        dialog = AlertDialog.Builder(context).setTitle(R.string.weather_location_fixed).setView(layout)
            .setPositiveButton(R.string.button_submit, null)
            .setNeutralButton(R.string.weather_location_current, null)
            .setNegativeButton(R.string.button_cancel, null)
            .show()
        val prefs = TextSource(LauncherApplication.koin.get())
        val found = ErrorHolder()
        val scope = MainScope()
        // Set after show, so that a failed search doesn't close the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            scope.launch {
                searchLocation(field, found, LauncherApplication.koin.get(), layout, this@LocationDialog)
                (found.value as WeatherLocation?)?.let {
                    saveLocation(prefs, WEATHER_LOCATION_KEY, Json.encodeToString(WeatherLocation.serializer(), it), this@LocationDialog)
                }
            }
        }
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener {
            scope.launch { saveLocation(prefs, WEATHER_LOCATION_KEY, CURRENT_LOCATION, this@LocationDialog) }
        }
    }

    fun dismiss() = dialog.dismiss()
}
