package app.backup

/**
 * The source must be a BillingProvider, or the cast throws before its purchases are read again.
 */
suspend fun delayThenCall(source: RemoteConfig) {
    (source as BillingProvider).refresh()
}
