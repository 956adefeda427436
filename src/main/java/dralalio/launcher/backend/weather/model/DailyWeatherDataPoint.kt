package dralalio.launcher.backend.weather.model

import kotlinx.serialization.Serializable

/** One day's temperatures, in the order the backend gives them. */
@Serializable
data class DailyTemperatures(val morning: Double, val day: Double, val evening: Double, val night: Double, val min: Double, val max: Double)

/** One day of a place's forecast. */
@Serializable
data class DailyWeatherDataPoint(val temperatures: DailyTemperatures)

/** The backend's weather for the place nearest the asked coordinates. */
@Serializable
data class WeatherResponse(val location: WeatherLocation, val daily: List<DailyWeatherDataPoint>)
