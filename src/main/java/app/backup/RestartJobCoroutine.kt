/*
 * Runs the batch observer on the main thread. It then cancels any previous job and stores a fresh
 * batch launch in the view model's scope.
 */
package app.backup

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RestartJobCoroutine(private val act: NotificationViewModel) {

    suspend fun run() {
        withContext(Dispatchers.Main) {
            NotificationViewModel.observeBatchBlock(act)
        }
        val currentJob = act.job
        currentJob?.cancel(null)
        act.job = act.scope.launch {
            NotificationViewModel.launchBatchBlock(act)
        }
    }
}
