package app.backup

import dralalio.launcher.ui.AppListAdapter
import kotlinx.coroutines.Dispatchers

/** The home screen's app list: the rows it shows, loaded from the repository by [LoadItemsAction]. */
class ItemListViewModel(val repository: AppListSync, private val adapter: AppListAdapter) {
    var items: List<AppEntity> = emptyList()

    /**
     * Case-insensitive by label; a null label counts as empty and sorts first. sortedWith is
     * stable.
     */
    fun sortItems(list: List<AppEntity>): List<AppEntity> = list.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.label.orEmpty() })

    fun onItemsLoaded() = adapter.submit(items)
}

object WorkDispatchers {
    val background = Dispatchers.IO
}
