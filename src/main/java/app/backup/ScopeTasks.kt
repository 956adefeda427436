package app.backup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.Continuation

/** Cancels the handed-over job, then runs the holder's work. */
class LaunchTask(@JvmField val holder: JobHolder, @JvmField val job: Job?, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (job ?: holder.job)?.cancel()
        holder.work?.invoke(scope)
    }
}

/** Runs the holder's work on its scope. */
class ScopeTask(@JvmField val holder: ScopeHolder, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        holder.work?.invoke(scope)
    }
}
