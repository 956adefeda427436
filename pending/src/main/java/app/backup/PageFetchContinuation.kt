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
        val pageRequest = PageRequest(loader.shortcutPinner, source, ContinuationCallback(callback, ref, 1))
        pageRequest.enabled = false
        // The handler is installed before submitting, so a cancellation that comes right after
        // submit still reaches this request.
        ref.invokeOnCancellation(RequestCancelHandler(loader, 1, pageRequest))
        DialogHelper.submit(loader, pageRequest)
    }
}
