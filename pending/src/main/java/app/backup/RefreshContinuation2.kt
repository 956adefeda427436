package app.backup

/**
 * Refreshes [session] for [request] using the session's executor, preferences and item label.
 */
internal suspend fun refreshSession(request: ClickListener, session: AppOptionsBuilder) {
    val executor = session.executor
    val preferences = session.preferences
    val x = session.itemLabel
    // Executor, preferences and label are all read from the same session before the refresh call.
    executor.refresh(request, preferences, x)
}
