package app.backup

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import dralalio.launcher.LauncherApplication
import dralalio.launcher.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** The setting that holds the weather's place: a found place as JSON, or [CURRENT_LOCATION]. */
const val WEATHER_LOCATION_KEY = "dralalio.launcher.key.WEATHER_LOCATION"
const val CURRENT_LOCATION = "CURRENT_LOCATION"

/**
 * The weather location dialog: searches the typed place by name and stores the match, or stores
 * that the weather follows the device's current location. It stays open after a failed search.
 */
class LocationDialog(val context: Context) {
    /**
     * Set in show(); calling dismiss() before show() throws UninitializedPropertyAccessException.
     */
    private lateinit var dialog: AlertDialog
    /**
     * MainScope runs on the main dispatcher, so saving and dismissing happen on the UI thread.
     */
    val scope = MainScope()

    /** The dialog of [NavigateBlock] 13, with the current location as its third button. */
    fun show() {
        val prefs = TextSource(LauncherApplication.koin.get())
        dialog = DialogHelper.showDialog(context) { builder: Any? ->
            val dialogBuilder = builder as DialogBuilder
            NavigateBlock(ValueHolder(), 13, this).invoke(dialogBuilder)
            dialogBuilder.neutralText = context.getText(R.string.weather_location_current)
            // The save is launched before the permission check, so the choice is stored whether or
            // not the permission is granted.
            dialogBuilder.neutralListener = { _: Any?, _: Any?, _: Any? ->
                scope.launch { saveLocation(prefs, WEATHER_LOCATION_KEY, CURRENT_LOCATION, this@LocationDialog) }
                // The current location needs the location permission.
                if (context is Activity && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 0; the result is not awaited here.
                    context.requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), 0)
                }
            }
            Unit
        }
    }

    fun dismiss() = dialog.dismiss()
}
