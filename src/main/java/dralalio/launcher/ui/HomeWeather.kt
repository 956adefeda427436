/*
 * update hides the view, cancels any earlier fetch and, while the weather switch is on, launches
 * one coroutine that finds the place, asks the backend and writes the text. The place is either
 * the stored JSON location or the device's current one, the latter needing the coarse location
 * permission. Every early return leaves the view hidden, so it shows only after a fetch of the
 * current settings succeeds.
 */
package dralalio.launcher.ui

import android.Manifest
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import app.backup.CURRENT_LOCATION
import app.backup.WEATHER_LOCATION_KEY
import app.backup.applyServerHost
import app.backup.executeRequest
import com.google.android.gms.location.FusedLocationProviderClient
import dralalio.launcher.LauncherApplication
import dralalio.launcher.backend.weather.model.WeatherLocation
import dralalio.launcher.backend.weather.model.WeatherResponse
import dralalio.launcher.util.exception.ServerConnectionException
import dralalio.launcher.weather.location.ExpectedNoLocationException
import dralalio.launcher.weather.location.currentLocation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl
import okhttp3.Request
import kotlin.math.roundToInt

/**
 * The home screen's weather while the weather switch is on: the daily temperatures (lowest and
 * highest) that the backend gives for the stored place, or for the current location.
 */
class HomeWeather(private val view: TextView, private val scope: CoroutineScope) {
    /**
     * Looked up on every use through the application's koin.
     */
    private val koin get() = LauncherApplication.koin
    private var job: Job? = null

    fun update() {
        val prefs = koin.get<SharedPreferences>()
        // An earlier fetch, for a place or a switch since changed, shows nothing.
        job?.cancel()
        // Hidden first, so an off switch or a failed fetch leaves no stale weather.
        view.visibility = View.GONE
        // The switch is off unless set.
        if (!prefs.getBoolean("dralalio.launcher.key.WEATHER_ENABLED", false)) return
        job = scope.launch {
            // With no stored place the current location is used.
            val stored = prefs.getString(WEATHER_LOCATION_KEY, CURRENT_LOCATION)!!
            val place = if (stored != CURRENT_LOCATION) {
                // Any other stored value is a WeatherLocation in JSON.
                Json.decodeFromString(WeatherLocation.serializer(), stored)
            } else {
                // Without the location permission there is no current location.
                if (view.context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return@launch
                }
                // Both a null location and the no-location exception end the fetch with nothing
                // shown.
                val location = try {
                    koin.get<FusedLocationProviderClient>().currentLocation()
                } catch (e: ExpectedNoLocationException) {
                    null
                } ?: return@launch
                // No name is set; the shown name comes from the response.
                WeatherLocation("", location.latitude, location.longitude)
            }
            // The host comes from applyServerHost, giving a request such as
            // weather?lat=48.85&lon=2.35.
            val url = HttpUrl.Builder().applyServerHost(false).addPathSegment("weather")
                .addQueryParameter("lat", place.latitude.toString()).addQueryParameter("lon", place.longitude.toString()).build()
            val weather = try {
                withContext(Dispatchers.IO) {
                    executeRequest(koin.get(), Request.Builder().url(url).build()) { Json.decodeFromString(WeatherResponse.serializer(), it) }
                }
            } catch (e: ServerConnectionException) {
                // An unreachable backend or an error status ends the fetch with the view hidden.
                return@launch
            }
            // Name "Paris" with days of 3.4/9.6 and 2.5/8.2 shows "Paris  3° / 10°  3° / 8°";
            // roundToInt takes 2.5 up to 3.
            view.text = weather.location.name + "  " + weather.daily.joinToString("  ") {
                "${it.temperatures.min.roundToInt()}° / ${it.temperatures.max.roundToInt()}°"
            }
            view.visibility = View.VISIBLE
        }
    }
}
