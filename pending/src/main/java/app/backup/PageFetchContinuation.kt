package app.backup

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Submits a page request for [source] to [loader] and suspends until [callback] resumes
 * the caller with the result. A cancellation handler for the request is installed first.
 */
internal suspend fun fetchPages(loader: NotificationQueue, source: PageLoader, callback: Invokable): Any? {
    // The coroutine stays suspended until the callback resumes it; cancelling it runs the handler
    // installed below.
    return suspendCancellableCoroutine { ref ->
        val pageLock = PageRequest(loader.shortcutPinner, source, ContinuationCallback(callback, ref, 1))
        pageLock.enabled = false
        // The handler is installed before submitting, so a cancellation that comes right after
        // submit still reaches this request.
        ref.invokeOnCancellation(RequestCancelHandler(loader, 1, pageLock))
        DialogHelper.submit(loader, pageLock)
    }
}
