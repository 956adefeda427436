/*
 * After the data source loads, hides loading and tells the player state it has loaded.
 */
package app.backup

internal class HideLoadingTask(private val loadingView: LoadingView) {
  suspend fun run() {
    loadingView.dataSourceProvider.load()
    loadingView.setLoadingVisible(visible = false)
    loadingView.isLoading = false
    loadingView.playerState.onLoaded()
  }
}
