/*
 * Runs as a WorkManager coroutine worker that executes the injected RefreshBlock on the IO
 * dispatcher and returns the Result it produces as the worker's own result.
 */
package dralalio.launcher.niagarald

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.backup.RefreshBlock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.backup.KoinComponent
import org.koin.core.component.inject

class RefreshNiagaraldUserDataWorker(context: Context, parameters: WorkerParameters) :
    CoroutineWorker(context, parameters),
    KoinComponent {
    private val refreshBlock by inject<RefreshBlock>()

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        refreshBlock.execute()
    }
}
