package app.backup

import android.content.SharedPreferences
import dralalio.launcher.LauncherApplication
import dralalio.launcher.util.exception.HttpException
import dralalio.launcher.util.exception.ServerUnreachableException
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()

/** The setting that holds the backend's base address; unset, it is a server on this device. */
const val BACKEND_URL_KEY = "dralalio.launcher.key.BACKEND_URL"
/**
 * Used while the setting is unset: port 8080 on this device.
 */
private const val DEFAULT_BACKEND_URL = "http://127.0.0.1:8080/"

/** What the backend knows a request's sender by. */
data class AuthCredentials(val installationId: String, val token: String)

/** Points the builder at the backend that the setting names; the callers' flag plays no part here. */
fun HttpUrl.Builder.applyServerHost(flag: Boolean): HttpUrl.Builder {
    val prefs = LauncherApplication.koin.get<SharedPreferences>()
    /**
     * A malformed stored value makes `toHttpUrl` throw `IllegalArgumentException`.
     */
    val base = prefs.getString(BACKEND_URL_KEY, DEFAULT_BACKEND_URL)!!.toHttpUrl()
    scheme(base.scheme).host(base.host).port(base.port)
    /**
     * Only the base's scheme, host, port and non-empty path segments are copied. A base path
     * "/api/" splits into "api" and "", and the empty one is dropped so later segments follow
     * "api" directly.
     */
    base.pathSegments.filter { it.isNotEmpty() }.forEach { addPathSegment(it) }
    return this
}

/**
 * `header()` replaces any earlier value under the same name.
 */
fun Request.Builder.addAuthHeaders(credentials: AuthCredentials): Request.Builder =
    header("Authorization", "Bearer " + credentials.token)
        .header("X-Installation-Id", credentials.installationId)

/**
 * Runs the request and hands the body of a successful answer to [read]; an unreachable server
 * throws ServerUnreachableException, an error status HttpException.
 */
fun <T> executeRequest(client: OkHttpClient, request: Request, read: (String) -> T): T {
    val response = try {
        client.newCall(request).execute()
    } catch (e: IOException) {
        // Only transport failures become `ServerUnreachableException`. An answer with an error
        // status is handled below.
        throw ServerUnreachableException(e)
    }
    return response.use {
        // The body is read before the status check so an error's body goes into `HttpException`. A
        // missing body reads as "". `use` closes the response even when `read` throws.
        val body = it.body?.string() ?: ""
        if (!it.isSuccessful) {
            throw HttpException(it.code, body)
        }
        read(body)
    }
}
