package app.backup

import android.widget.EditText
import dralalio.launcher.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AppDispatchers {
    @JvmField
    val io = Dispatchers.IO
}

/** What renaming an app needs: the app, where its dialog shows and where its name is kept. */
class RenameSource(@JvmField val item: AppItem, @JvmField val target: PopUpFactory, @JvmField val store: ItemStore)

/** Loads the app's stored name. */
fun TextLoadBlock(loader: RenameSource, continuation: Any?): suspend CoroutineScope.() -> Any? = { loader.store.label(loader.item) }

/** Opens a dialog on the target; [dialogId] 12 is the rename dialog, the only one here. */
class RenameDialogRequest(@JvmField val source: RenameSource, @JvmField val dialogId: Int, @JvmField val text: String)

/** The rename dialog ([DispatchLambda] 12) on the target. */
fun dispatch(target: PopUpFactory, request: RenameDialogRequest) =
    DialogHelper.show(target.context, DispatchLambda(request.source, request.dialogId, request.text))

/** Stores the name as the app's label. */
fun storeName(source: RenameSource, name: String) {
    /**
     * Returns at once. The rename runs on the target's scope, so cancelling that scope can drop
     * it.
     */
    source.target.scope.launch { source.store.rename(source.item, name) }
}

/** The rename field: its send key stores a name that isn't empty and closes the dialog. */
class InputScreen(
    @JvmField val inputField: EditText,
    private val dialog: DialogBuilder,
    private val callback: (Any?) -> Any?,
    private val store: (Any?) -> Any?,
    private val check: (Any?) -> Any?,
) {
    fun submitText(text: CharSequence) {
        // The name is what callback makes of the text. Check and store both get that value, not
        // the raw text.
        val name = callback(text)
        // Only an exact true stores the name. False or null shows the empty-name error and keeps
        // the dialog open.
        if (check(name) != true) {
            inputField.error = inputField.context.getString(R.string.app_options_rename_empty)
            return
        }
        store(name)
        // Dismissed only after store is called. With no dialog showing, nothing closes.
        dialog.shown?.dismiss()
    }
}
