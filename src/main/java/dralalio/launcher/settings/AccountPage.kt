package dralalio.launcher.settings

import android.app.AlertDialog
import android.text.InputType
import android.widget.EditText
import app.backup.DialogBuilder
import app.backup.DialogHelper
import app.backup.ErrorDisplay
import app.backup.PendingInvite
import app.backup.PreferenceScreen
import app.backup.RemoveAccountAction
import dralalio.launcher.LauncherApplication
import dralalio.launcher.R
import dralalio.launcher.niagarald.AccountApi
import dralalio.launcher.niagarald.NiagaraldAccountManager
import dralalio.launcher.niagarald.UserDataStore
import dralalio.launcher.util.exception.ServerConnectionException
import kotlinx.coroutines.launch

/** The membership page of the signed-in account: its email (add, change, remove) and signing out. */
fun SettingsActivity.accountPage(): PreferenceScreen {
    val page = PreferenceScreen(this)
    page.setHeader(getText(R.string.manage_membership))
    val user = LauncherApplication.koin.get<NiagaraldAccountManager>().getSignedInUser() ?: return page
    if (user.email == null) {
        page.addButton(getText(R.string.account_add_email), getText(R.string.purchase_button_add_email_description)) { askEmail(user) }
    } else {
        page.addButton(getText(R.string.account_change_email), user.email) { askEmail(user) }
        page.addButton(getText(R.string.account_remove_email), null) {
            DialogHelper.show(this) { dialog: DialogBuilder ->
                RemoveAccountAction.INSTANCE.invoke(dialog)
                dialog.positiveListener = { _: Any?, _: Any?, _: Any? -> setEmail(user, null) }
            }
        }
    }
    page.addButton(getText(R.string.account_sign_out), null) {
        LauncherApplication.koin.get<NiagaraldAccountManager>().authApi.signOut()
        reopen(accountPage())
    }
    return page
}

/** Asks for the account's (new) email and sends it. */
private fun SettingsActivity.askEmail(user: PendingInvite) {
    val input = EditText(this)
    input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
    input.setText(user.email)
    AlertDialog.Builder(this)
        .setTitle(if (user.email == null) R.string.account_your_email else R.string.account_your_new_email)
        .setView(input)
        .setPositiveButton(R.string.button_submit) { _, _ -> setEmail(user, input.text.toString().trim()) }
        .setNegativeButton(R.string.button_cancel, null)
        .show()
}

/** Sets (or with null removes) the email at the backend, then shows the page again. */
private fun SettingsActivity.setEmail(user: PendingInvite, email: String?) {
    scope.launch {
        try {
            LauncherApplication.koin.get<AccountApi>().setEmail(user, email, LauncherApplication.koin.get<UserDataStore>())
            reopen(accountPage())
        } catch (e: ServerConnectionException) {
            ErrorDisplay(this@setEmail).showError(e, getString(R.string.error_unknown))
        }
    }
}
