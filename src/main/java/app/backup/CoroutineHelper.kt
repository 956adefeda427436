package app.backup

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.activity.result.ActivityResult
import kotlinx.coroutines.CompletableDeferred
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object CoroutineHelper {

    /**
     * A null cause cancels with a default CancellationException.
     */
    @JvmStatic
    fun cancel(scope: CoroutineScope, cause: java.util.concurrent.CancellationException?) = scope.cancel(cause)

    /**
     * Not synchronized, so waits must be registered and delivered on one thread. A request code
     * must be unique among pending waits, since registering it again replaces the earlier entry.
     */
    private val pendingResults = HashMap<Int, CompletableDeferred<ActivityResult>>()

    suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(context, block)

    /**
     * A null context adds nothing, so the scope's own context is used.
     */
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(context ?: EmptyCoroutineContext, block = block)

    /** Java's form of [launch] with Kotlin's default mask: the context and start given are the defaults. */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, defaults: Int): Job =
        launch(scope, context, block)

    @JvmStatic
    fun toStringValue(text: CharSequence?): String? = text?.toString()

    /** Starts the intent and suspends until its result arrives; null when nothing can handle it. */
    suspend fun awaitActivityResult(callbacks: RestartCallbacks, intent: Intent, requestCode: Int): ActivityResult? {
        val result = CompletableDeferred<ActivityResult>()
        // Registered before the start, so a result delivered straight away still finds its waiter.
        pendingResults[requestCode] = result
        try {
            callbacks.startActivityForResult(intent, requestCode)
        } catch (_: ActivityNotFoundException) {
            // Removed so the code can be used again and no entry is left waiting.
            pendingResults.remove(requestCode)
            return null
        }
        // If the caller is cancelled here, the entry stays in the map until a result for that code
        // arrives.
        return result.await()
    }

    /** Runs the block on the dispatcher and hands back its result. */
    suspend fun <T> runOn(dispatcher: CoroutineDispatcher, block: suspend CoroutineScope.() -> T): T = withContext(dispatcher, block)

    /** Hands an activity result to the call waiting for it; false when none waits. */
    @JvmStatic
    fun deliverActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // remove, not get, so each result is handed over at most once.
        val result = pendingResults.remove(requestCode) ?: return false
        result.complete(ActivityResult(resultCode, data))
        return true
    }
}
