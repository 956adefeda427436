package app.backup

import dralalio.launcher.notification.NotificationListener
import kotlinx.coroutines.CoroutineScope

/** Batching turned on: the connected listener's batch coroutine starts over with the setting. */
class BatchingJob(private val listener: NotificationListener?, private val holder: BatchHolder, continuation: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Nothing runs when no listener is connected or it has no batching coroutine.
        listener?.batching?.let { RestartJobCoroutine(it).run() }
    }
}
