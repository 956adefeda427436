package app.backup

import dralalio.launcher.backend.weather.model.LocationSearchResponse
import dralalio.launcher.backend.weather.model.WeatherLocation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/** No place's name holds the searched text. */
class LocationNotFoundException(query: String) : Exception("No place found for $query")

/** Searches the backend's places by name. */
class LocationSearchClient(private val client: OkHttpClient, private val json: Json) {
    companion object {
        /**
         * The first place whose name holds [query]; a server that can't be reached or fails throws
         * IOException, no such place LocationNotFoundException.
         */
        suspend fun search(client: LocationSearchClient, query: String): WeatherLocation = withContext(Dispatchers.IO) {
            // addQueryParameter encodes the query, so spaces and ampersands reach the server as
            // text.
            val url = HttpUrl.Builder().applyServerHost(false).addPathSegments("places/search").addQueryParameter("q", query).build()
            // execute blocks, which is why the search runs on Dispatchers.IO; use closes the
            // response even when the status check throws.
            val body = client.client.newCall(Request.Builder().url(url).build()).execute().use {
                if (!it.isSuccessful) throw IOException("place search answered " + it.code)
                // A successful response must carry a body, or !! throws NullPointerException.
                it.body!!.string()
            }
            client.json.decodeFromString(LocationSearchResponse.serializer(), body).places.firstOrNull()
                ?: throw LocationNotFoundException(query)
        }
    }
}
