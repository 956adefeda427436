/*
 * Hands every argument, plus a trailing null, to a BackgroundTaskBlock run through runOn on
 * AppDispatchers.io.
 */
package app.backup

suspend fun BackgroundTaskContinuation(host: TaskHost, allowNoop: Boolean, dryRun: Boolean, type: Boolean, index: Int, marker: TaskPolicy, timeout: TaskOptions, forced: Long) {
    runOn(AppDispatchers.io, BackgroundTaskBlock(host, allowNoop, dryRun, type, index, marker, timeout, forced, null))
}
