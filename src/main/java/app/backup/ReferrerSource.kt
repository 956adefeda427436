package app.backup

import android.content.Context
import dralalio.launcher.play_store.ReferrerDetails
import dralalio.launcher.play_store.ReferrerException
import dralalio.launcher.play_store.ReferrerUrlParser
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Told the outcome of reading the install referrer. */
interface ReferrerListener {
    fun onSuccess(details: ReferrerDetails?)
    fun onFailure(e: ReferrerException)

    /** The read is over; a listener that waits for it goes on. */
    fun onResult(result: Any?) {}
}

/** Reads the install's referrer from the Play Store. */
class ReferrerSource(private val context: Context) : ReferrerListener {
    /**
     * Set anew for each read, so a second concurrent call replaces the first one's continuation.
     */
    private var continuation: CancellableContinuation<ReferrerDetails?>? = null

    /** Null when the service has no referrer; a failed read throws ReferrerException. */
    suspend fun getReferrerDetails(): ReferrerDetails? {
        val connection = ReferrerServiceConnection(context)
        return try {
            suspendCancellableCoroutine { cont ->
                continuation = cont
                // The handler reports back through onSuccess or onFailure on this object, which
                // resumes cont.
                connection.startConnection(ReferrerResponseHandler(connection, this, ReferrerUrlParser()))
            }
        } finally {
            // Unbinds on success, on failure and on cancellation alike.
            connection.endConnection()
        }
    }

    override fun onSuccess(details: ReferrerDetails?) {
        // A cancellable continuation ignores a resume that arrives after cancellation.
        continuation?.resume(details)
    }

    override fun onFailure(e: ReferrerException) {
        continuation?.resumeWithException(e)
    }
}
