/*
 * Loads items on a background dispatcher, sorts them, then notifies the view model.
 */
package app.backup

class LoadItemsAction(
    private val viewModel : ItemListViewModel,
) {
    suspend fun invoke() {
        viewModel.items = CoroutineHelper.runOn(WorkDispatchers.background) {
            val list = viewModel.repository.loadItems()
            // A null list sorts as empty.
            viewModel.sortItems(when(list){
                null -> emptyList()
                else -> list
            })
        }
        viewModel.onItemsLoaded()
    }
}
