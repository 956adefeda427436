/*
 * Builds the account settings page for the signed-in user and sends its actions through one
 * AccountCallbacks handler: email editing, sign-out, email removal and the help link. Each action
 * that changes the account rebuilds the page and shows it in place of the current one through
 * reopen.
 */
package dralalio.launcher.settings

import android.app.AlertDialog
import app.backup.AccountCallbacks
import app.backup.AccountInfo
import app.backup.AccountState
import app.backup.DialogBuilder
import app.backup.DialogHelper
import app.backup.ErrorDisplay
import app.backup.ValueHolder
import app.backup.FlagSource
import app.backup.PendingInvite
import app.backup.PreferenceScreen
import app.backup.RemoveAccountAction
import app.backup.ResultHandler
import app.backup.SettingsScreenAction
import app.backup.SubscriptionType
import app.backup.WebLinkOpener
import dralalio.launcher.LauncherApplication
import dralalio.launcher.R
import dralalio.launcher.niagarald.AccountApi
import dralalio.launcher.niagarald.NiagaraldAccountManager
import dralalio.launcher.niagarald.UserDataStore
import dralalio.launcher.util.exception.ServerConnectionException
import kotlinx.coroutines.launch

/**
 * The membership page of the signed-in account ([SettingsScreenAction]'s default case): its email (add, change,
 * remove), signing out and help; billing is unpaid here, so no plan rows.
 */
fun SettingsActivity.accountPage(): PreferenceScreen {
    val page = PreferenceScreen(this)
    page.showHeader = true
    // Without a signed-in user, the page has only its title and none of the account rows.
    val user = LauncherApplication.koin.get<NiagaraldAccountManager>().getSignedInUser()
        ?: return page.also { it.setTitle(getText(R.string.manage_membership)) }
    val callbacks = AccountCallbacks { kind, _ ->
        when (kind) {
            // Kinds 1 and 4 both open the email dialog; a kind not listed here does nothing.
            1, 4 -> askEmail(user)
            2 -> {
                // Signing out drops both the stored session and the account data, so the rebuilt
                // page finds no user and shows only its title.
                LauncherApplication.koin.get<NiagaraldAccountManager>().authApi.signOut()
                LauncherApplication.koin.get<UserDataStore>().clear()
                reopen(accountPage())
            }
            3 -> DialogHelper.show(this) { dialog: DialogBuilder ->
                RemoveAccountAction.INSTANCE.invoke(dialog)
                // Only the positive button reaches the backend, and it passes a null email.
                dialog.positiveListener = { _: Any?, _: Any?, _: Any? -> setEmail(user, null) }
            }
            16 -> WebLinkOpener.open(this, getString(R.string.help_link_account))
        }
    }
    SettingsScreenAction(user, SubscriptionType.NONE, emptyList<Any>(), AccountInfo(AccountState(FlagSource(this)), callbacks),
        callbacks, 3).invoke(page)
    return page
}

/** Asks for the account's (new) email and sends it ([SettingsScreenAction] 2). */
private fun SettingsActivity.askEmail(user: PendingInvite) {
    // lateinit lets the result handler dismiss the dialog that showDialog returns, since the
    // handler is built before that value exists.
    lateinit var dialog: AlertDialog
    val title = getString(if (user.email == null) R.string.account_add_email else R.string.account_change_email)
    dialog = DialogHelper.showDialog(this, SettingsScreenAction(title, user.email, ValueHolder(), user, ResultHandler {
        dialog.dismiss()
        reopen(accountPage())
    }))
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
