package app.backup

/**
 * Refreshes [session] for [request] using the session's executor, preferences and item label.
 */
internal suspend fun refreshSession(request: MenuState, session: AppOptionsBuilder) {
    // Suspends until the dispatcher's refresh returns, with the session's preferences and label.
    session.taskDispatcher.refresh(request, session.preferences, session.itemLabel)
}
