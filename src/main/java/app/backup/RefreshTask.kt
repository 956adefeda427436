package app.backup

internal suspend fun PurchaseState.refreshTask() {
    // Suspends until refresh returns.
    refresh()
}
