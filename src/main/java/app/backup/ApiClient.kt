package app.backup

import dralalio.launcher.util.exception.HttpException
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** Sends the app's JSON requests to the backend. */
class ApiClient(
    private val httpClient: OkHttpClient,
    private val json: Json,
    private val installationIdProvider: InstallationIdProvider,
) {
    /** A POST of [body] to [url]; with a [token] it carries the account's credentials. The flag plays no part. */
    fun <T> buildRequest(url: HttpUrl, body: T, serializer: SerializationStrategy<T>, token: String?, flag: Boolean): Request =
        Request.Builder()
            .url(url)
            .post(json.encodeToString(serializer, body).toRequestBody(JSON_MEDIA_TYPE))
            .apply { if (token != null) addAuthHeaders(AuthCredentials(installationIdProvider.getInstallationId(), token)) }
            .build()

    /**
     * Reads the answer's text through the parser's deserializer. Auth is whatever buildRequest put
     * on the request.
     */
    fun <T> execute(request: Request, parser: ResponseParser<T>): T =
        executeRequest(httpClient, request) { json.decodeFromString(parser.deserializer, it) }

    /** Like [execute]; an error answer becomes the exception that [errors] makes of it. */
    fun <T> execute(request: Request, parser: ResponseParser<T>, errors: ResponseHandler): T =
        try {
            execute(request, parser)
        } catch (e: HttpException) {
            // Only HttpException is mapped; the handler's exception is thrown in its place, and
            // any other failure passes through unchanged.
            throw errors.handle(e)
        }
}

/** How a response body is read. */
class ResponseParser<T>(val deserializer: DeserializationStrategy<T>)
