package dralalio.launcher.backend.weather.model

import kotlinx.serialization.Serializable

/** One day's temperatures, in the order the backend gives them. */
@Serializable
data class DailyTemperatures(@JvmField val morning: Double, @JvmField val day: Double, @JvmField val evening: Double, @JvmField val night: Double,
    @JvmField val min: Double, @JvmField val max: Double)

/** One day of a place's forecast. */
@Serializable
data class DailyWeatherDataPoint(@JvmField val temperatures: DailyTemperatures)

/** The backend's weather for the place nearest the asked coordinates. */
@Serializable
data class WeatherResponse(val location: WeatherLocation, val daily: List<DailyWeatherDataPoint>)
