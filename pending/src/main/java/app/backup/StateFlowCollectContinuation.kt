package app.backup

/**
 * Suspends for as long as the collection runs before returning.
 */
suspend fun StateFlowCollectContinuation(holder: FlowHolder) {
    holder.flow.collect(true)
}
