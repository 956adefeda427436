package app.backup

/**
 * Refreshes [session] for [request] using the session's executor, preferences and item label.
 */
internal suspend fun refreshSession(request: MenuState, session: AppOptionsBuilder) {
    val executor = session.taskDispatcher
    val preferences = session.preferences
    val x = session.itemLabel
    // Executor, preferences and label are all read from the same session before the refresh call.
    executor.refresh(request, preferences, x)
}
