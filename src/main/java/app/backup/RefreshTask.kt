/*
 * Runs the favorites state's refresh as a suspending task.
 */
package app.backup

internal suspend fun FavoritesState.refreshTask() {
    refresh()
}
