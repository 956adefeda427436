package app.backup

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Collects the states; [skipDuplicates] drops a state equal to the last, [swallowErrors] reports a failure instead of throwing it. */
suspend fun <T> Flow<T>.collectState(skipDuplicates: Boolean, swallowErrors: Boolean) {
    try {
        (if (skipDuplicates) distinctUntilChanged() else this).collect {}
    } catch (e: Exception) {
        // Cancellation is always rethrown, so swallowing errors never blocks cancelling the
        // coroutine.
        if (!swallowErrors || e is CancellationException) throw e
        ErrorReporter.report(e)
    }
}
