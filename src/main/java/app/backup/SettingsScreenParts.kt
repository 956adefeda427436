package app.backup

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import androidx.core.content.ContextCompat
import dralalio.launcher.LauncherApplication
import dralalio.launcher.R
import dralalio.launcher.niagarald.AccountApi
import dralalio.launcher.niagarald.UserDataStore
import dralalio.launcher.util.exception.ServerConnectionException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

// The parts that SettingsScreenAction's cases call.

/** Told of the email the backend now has for the account (the email dialog, [SettingsScreenAction] 2). */
fun interface ResultHandler {
    /**
     * `EmailSubmitAction` passes the trimmed text only after the backend accepted it.
     */
    fun onResult(email: String?)
}

/**
 * The email dialog's Submit: sends the typed email to the backend and hands it to [handler]; a failure is kept in
 * [error] and shown on the field, and the dialog stays.
 */
class EmailSubmitAction(private val error: ValueHolder, private val user: PendingInvite, private val currentEmail: String?,
    private val handler: ResultHandler) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(dialog: Any?, field: Any?, continuation: Any?): Any? {
        val input = field as EditText
        // Only surrounding whitespace is removed; "  text  " is sent as "text".
        val email = input.text.toString().trim()
        // A new `MainScope` on each tap. The request runs on the main dispatcher, and nothing here
        // cancels it when the dialog goes.
        MainScope().launch {
            try {
                LauncherApplication.koin.get<AccountApi>().setEmail(user, email, LauncherApplication.koin.get<UserDataStore>())
                // Reached only when `setEmail` returned without throwing.
                handler.onResult(email)
            } catch (e: ServerConnectionException) {
                error.value = e
                // The field shows the generic error text, not the exception's own message.
                input.error = input.context.getString(R.string.error_unknown)
            }
        }
        // Returns before the request finishes; the result arrives later through the handler or the
        // field's error.
        return Unit
    }
}

/** The keys of the icon page's fixed rows. */
enum class RowId { RESET }

/** The icon page's row icons, drawn from the app's drawables. */
class IconSet(@JvmField val context: Context) {
    /** Takes the item whose icon goes back to its own (the reset row). */
    @JvmField
    var onReset: (Any?) -> Unit = {}

    companion object {
        @JvmStatic
        fun iconFor(set: IconSet, iconRes: Int): StyledIcon = StyledIcon(ContextCompat.getDrawable(set.context, iconRes), null)
    }
}

/** A pack row's key: the pack, or null for the default row. */
data class PackRow(@JvmField val pack: IconPackInfo?)

/** A pack row's icon: the pack's, drawn by the icon set. */
class PackAction(@JvmField val iconSet: IconSet, @JvmField val pack: IconPackInfo, continuation: Any?, @JvmField val kind: Int)

/** The icon page's last row: back to the item's own icon, in the default row's name. */
class ResetAction(@JvmField val item: LauncherItem, @JvmField val iconSet: IconSet, @JvmField val defaultOption: String?,
    @JvmField val component: ComponentImpl) : (Any?) -> Any? {
    override fun invoke(screen: Any?): Any? {
        val page = screen as PreferenceScreen
        // With no default name, the page gets no reset row. A tap on the row runs `ClickHandler`
        // kind 5, which hands `item` to `onReset`.
        if (defaultOption != null) page.addButton(defaultOption, ClickHandler(iconSet, 5, item))
        return Unit
    }
}

/** A row's tap: 5 the reset row of the icon page (the item's custom icon goes), 7 a customiser option (it becomes the state's choice). */
class ClickHandler(private val target: Any?, private val kind: Int, private val arg: Any?) : ViewClickListener {
    override fun onClick(event: ClickEvent) {
        when (kind) {
            // Kind 5 needs an `IconSet` target. Every other kind is treated as a customiser
            // option, so its target must be a `CustomizeState`, or the cast throws.
            5 -> (target as IconSet).onReset(arg)
            else -> (target as CustomizeState).choice = arg
        }
    }
}

/** What the Anycons customiser's page shows: its name for analytics, the Pro state and the preview. */
class CustomizeSpec(@JvmField val screenName: String, @JvmField val progress: Any, @JvmField val preview: Any?)

/** The customiser's current choice. */
class CustomizeState {
    @JvmField
    var choice: Any? = null
}

class ContentArgs(@JvmField val spec: CustomizeSpec, @JvmField val items: Collection<*>, @JvmField val state: CustomizeState, continuation: Any?)

/** The items the customiser's preview draws. */
class ItemsContent(@JvmField val args: ContentArgs)

/** The step the customiser's row builder adds its rows to. */
class CustomizeStep(@JvmField val screen: PreferenceScreen, @JvmField val state: CustomizeState, @JvmField val onChoice: ViewClickListener)

/** The membership page's row actions; [onAction] gets the row's kind. */
fun interface AccountCallbacks {
    fun onAction(kind: Int, info: AccountInfo?)
}

/** The account's remote flags. */
class AccountState(@JvmField val flags: FlagSource)

/** The signed-in account as the membership page sees it, and where its rows' actions go. */
class AccountInfo(@JvmField val account: AccountState, @JvmField val callbacks: AccountCallbacks)

/** The membership page's rows: 0 change plan, 1 add email, 2 sign out, 3 remove email. */
class AccountAction(private val callbacks: AccountCallbacks, private val info: AccountInfo, private val kind: Int) : ViewClickListener {
    /**
     * Passes its own kind, 0 to 3, and the account info.
     */
    override fun onClick(event: ClickEvent) = callbacks.onAction(kind, info)
}

/** 3 the subscriptions on Google Play; 4 change email. */
class AccountPageAction(private val info: AccountInfo, private val kind: Int) : ViewClickListener {
    override fun onClick(event: ClickEvent) {
        // Only kind 3 opens a page itself; every other kind, 4 included, goes to the callbacks.
        if (kind == 3) {
            ActivityLauncher.launch(event.view.context, Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions")), null)
        } else {
            info.callbacks.onAction(kind, info)
        }
    }
}

/** The manage row of a paying account (5). */
class ManageAction(private val callbacks: AccountCallbacks, private val info: AccountInfo, private val invite: PendingInvite,
    private val kind: Int) : ViewClickListener {
    override fun onClick(event: ClickEvent) = callbacks.onAction(kind, info)
}

/** The help row (16). */
class HelpAction(private val kind: Int, private val callbacks: AccountCallbacks) : ViewClickListener {
    /**
     * The help row reports no account: `info` is null.
     */
    override fun onClick(event: ClickEvent) = callbacks.onAction(kind, null)
}

object SettingsScreenActionSet {
    /** The account's pending items; signing out is offered only without any. */
    @JvmStatic
    fun pendingItems(items: Any?): Collection<*>? = items as Collection<*>?
}

/** The input dialogs' options. */
object DialogOptions {
    /**
     * Every input dialog shares the one `Defaults` instance.
     */
    @JvmField
    val flags: Any = Defaults.INSTANCE
}
