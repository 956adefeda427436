package app.backup

/**
 * The source must be a PurchaseState, or the cast throws before process runs.
 */
suspend fun delayThenCall(source: RemoteConfig) {
    (source as PurchaseState).process()
}
