package app.backup

import android.view.View

class HideLoadingTask(private val loadingView: LoadingView) {
  suspend fun run() {
    // Data must finish loading before the progress view is hidden.
    loadingView.dataSource.load()
    loadingView.progressView.visibility = View.GONE
    loadingView.isLoading = true
    loadingView.listener.onLoaded()
  }
}
