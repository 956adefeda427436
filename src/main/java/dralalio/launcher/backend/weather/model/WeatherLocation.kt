package dralalio.launcher.backend.weather.model

import kotlinx.serialization.Serializable

/** A place the weather is for: its name and coordinates. */
@Serializable
data class WeatherLocation(val name: String, val latitude: Double, val longitude: Double)

/** The backend's answer to a place search: the places whose name holds the query. */
@Serializable
data class LocationSearchResponse(val places: List<WeatherLocation>)
