/*
 * Runs a TextLoadBlock on AppDispatchers.io, then dispatches a RenameDialogRequest carrying the
 * resulting text to the loader's target.
 */
package app.backup

import app.backup.CoroutineHelper.runOn

suspend fun showRenameDialog(loader: RenameSource) {
    val result: String = runOn(AppDispatchers.io, TextLoadBlock(loader, null)) as String
    dispatch(loader.target, RenameDialogRequest(loader, 12, result))
}
