package app.backup

import android.app.AlertDialog
import android.text.InputType
import android.view.inputmethod.EditorInfo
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
class TextClickListener(@JvmField val source: RenameSource, @JvmField val dialogId: Int, @JvmField val text: String)

fun dispatch(target: PopUpFactory, listener: TextClickListener) = InputScreen(target, listener.source, listener.text)

/** The rename dialog: a text field with the name; its send key stores a name that isn't empty. */
class InputScreen(private val target: PopUpFactory, private val source: RenameSource, text: String) {
    @JvmField
    val inputField = EditText(target.context)
    val dialog: AlertDialog

    init {
        inputField.setText(text)
        inputField.inputType = InputType.TYPE_CLASS_TEXT
        inputField.imeOptions = EditorInfo.IME_ACTION_SEND
        inputField.setOnEditorActionListener(ImeDoneListener(this))
        dialog = AlertDialog.Builder(target.context).setTitle(target.context.getString(R.string.app_options_rename, source.item.label))
            .setView(inputField).setNegativeButton(android.R.string.cancel, null).show()
    }

    fun submitText(text: CharSequence) {
        val name = text.toString().trim()
        if (name.isEmpty()) {
            inputField.error = target.context.getString(R.string.app_options_rename_empty)
            return
        }
        dialog.dismiss()
        target.scope.launch { source.store.rename(source.item, name) }
    }
}
