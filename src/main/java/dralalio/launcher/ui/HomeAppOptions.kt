/*
 * Builds the options sheet for a long-pressed app row. show marks the row's item as a player and
 * as a favorite in a fresh NodeRegistry, hands it with an ItemStore and MenuState to an
 * AppOptionsBuilder, and renders the builder's DialogConfig items as rows in a ScrollView inside a
 * dialog from LayoutManagerFactory. The app's launcher shortcuts follow as plain rows. Every row
 * goes through pick, which dismisses the sheet first when the config asks, and option actions end
 * in appList.refresh through the OptionDispatcher. A long press on App info opens a details dialog
 * with the package and version.
 */
package dralalio.launcher.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.pm.ApplicationInfo
import android.preference.PreferenceManager
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.backup.AppItem
import app.backup.AppOptionsBuilder
import app.backup.BaseIconItem
import app.backup.CompoundOption
import app.backup.DetailsConfig
import app.backup.DetailsDialog
import app.backup.DetailsDialogListener
import app.backup.DialogConfig
import app.backup.DialogKey
import app.backup.DismissibleSheet
import app.backup.DragDismissListener
import app.backup.ActivityDialogHost
import app.backup.FactoryContext
import app.backup.FactoryHost
import app.backup.FactoryOptions
import app.backup.HomePopUpFactory
import app.backup.ItemStore
import app.backup.LauncherModel
import app.backup.LauncherShortcutSource
import app.backup.LayoutManagerFactory
import app.backup.MenuOption
import app.backup.MenuState
import app.backup.NodeRegistry
import app.backup.OptionClick
import app.backup.OptionDispatcher
import app.backup.OptionItem
import app.backup.OptionItemFactory
import app.backup.OptionParams
import app.backup.OptionType
import app.backup.PollingHost
import app.backup.RootNode
import app.backup.ShortcutOwner
import app.backup.ShortcutRecord
import app.backup.ShortcutRequest
import app.backup.invokeWithContext
import app.backup.openUnsupportedShortcutsHelp
import app.backup.refreshSession
import dralalio.launcher.LauncherApplication
import dralalio.launcher.R
import dralalio.launcher.savesystem.Database
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The options menu of a long-pressed app row: the builder's options, then the app's shortcuts. */
class HomeAppOptions(private val context: Context, private val appList: HomeAppList, private val scope: CoroutineScope) {
    /**
     * Created once per HomeAppOptions and reused by every show call.
     */
    private val shortcuts = LauncherShortcutSource(context)

    fun show(holder: AppRowHolder) {
        val item = holder.item
        // A new registry on each show, so marks from an earlier menu never carry over.
        val favorites = NodeRegistry()
        // A player: flagged 16 or an audio app, as the music section takes it.
        if (item.flags and 16L != 0L || runCatching { context.packageManager.getApplicationInfo(item.app.appKey.packageName, 0) }
                .getOrNull()?.category == ApplicationInfo.CATEGORY_AUDIO) {
            // runCatching turns a package that cannot be found into null, so such an app counts as
            // a player only through the 16 bit.
            favorites.mediaApps += item
        }
        val popUps = HomePopUpFactory(context, scope)
        val menuState = MenuState(item)
        // lateinit because the store's callback refers to builder while the store must exist first
        // to go into OptionParams; the callback must not run before builder is assigned below, or
        // Kotlin throws UninitializedPropertyAccessException.
        lateinit var builder: AppOptionsBuilder
        val store = ItemStore(LauncherApplication.get(Database::class.java).appDao()) { refreshSession(menuState, builder) }
        if (store.isFavorite(item)) favorites.favoriteItems += item
        // LauncherModel carries the row holder, and the dispatcher's callback lists the apps again
        // after an option acts.
        builder = AppOptionsBuilder(null, null, LauncherModel(holder, RootNode()), OptionDispatcher(scope) { appList.refresh() }, null, null, null, null,
            null, null, null, null, (context as PollingHost).progressSource, popUps, null, null,
            PreferenceManager.getDefaultSharedPreferences(context), null, context, favorites, null, null,
            OptionParams(popUps, menuState, store), null, null, null, null, null, null, OptionItemFactory(context), null)
        // The cast assumes the builder's menu dialog value is a DialogConfig; its items and
        // closeOnSelection drive the rows and pick below.
        val config = builder.menuDialog.value as DialogConfig
        val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val content = ScrollView(context).apply { addView(rows) }
        val factory = LayoutManagerFactory(FactoryHost(context), FactoryContext(scope), FactoryOptions(null), config)
        // The dialog is shown before any row exists; rows added afterwards still appear because
        // they go into the same rows layout.
        val dialog = factory.create(factory.options).show(content)
        content.setOnTouchListener(object : DismissibleSheet(), DragDismissListener {
            override fun onDragDismissed() = dialog.dismiss()
        })
        // Dismissing before the action means an action that opens its own UI does so after the
        // sheet is gone.
        fun pick(action: () -> Unit) {
            if (config.closeOnSelection) dialog.dismiss()
            action()
        }
        for (option in config.items) {
            option as MenuOption
            // A compound option becomes a CheckBox showing its current checked state, any other
            // option a TextView.
            val row = if (option is CompoundOption) CheckBox(context).apply { isChecked = option.checked } else TextView(context)
            // An OptionItem without a title shows its summary instead.
            row.text = if (option is OptionItem && option.title == null) option.summary else option.title
            row.textSize = 18f
            row.setPadding(48, 24, 48, 24)
            row.isEnabled = option.enabled
            // A disabled option gets no click listener, so tapping it does nothing.
            if (option.enabled) row.setOnClickListener { pick { builder.onItemAction(OptionClick(option)) } }
            if (option is OptionItem && option.type == OptionType.APP_INFO) row.setOnLongClickListener { showDetails(item); true }
            rows.addView(row)
        }
        val user = BaseIconItem.profile(context, item.app)
        val packageName = item.app.appKey.packageName
        // Shortcuts are queried for the same package and profile as the row.
        for (shortcut in shortcuts.queryShortcuts(shortcuts.launcherApps, packageName, user, null)) {
            val info = shortcut.info
            val request = ShortcutRequest(0, ShortcutOwner(packageName, user),
                ShortcutRecord(0, 0, packageName, info.id, (info.shortLabel ?: info.id).toString()))
            val row = TextView(context)
            row.text = request.label
            row.textSize = 18f
            row.setPadding(48, 24, 48, 24)
            row.setOnClickListener {
                pick {
                    scope.launch {
                        try {
                            // Runs in scope; context must be an Activity here, as it must be a
                            // PollingHost for the builder.
                            invokeWithContext(request, context)
                        } catch (e: ActivityNotFoundException) {
                            // The help is hosted by the sheet's dialog and anchored to the tapped
                            // row.
                            openUnsupportedShortcutsHelp(ActivityDialogHost(context as Activity, dialog), row)
                        }
                    }
                }
            }
            rows.addView(row)
        }
    }

    /** The app's details dialog (a long-press on App info): its package and version. */
    private fun showDetails(item: AppItem) {
        val analytics = appList.adapter.analytics
        val packageName = item.app.appKey.packageName
        // "?" stands in when the package cannot be found or has no versionName.
        val version = runCatching { context.packageManager.getPackageInfo(packageName, 0).versionName }.getOrNull() ?: "?"
        val config = DetailsConfig(analytics, item.label, context.getString(R.string.app_details_message, packageName, version), 0)
        DetailsDialogListener(analytics).apply { dialog = DetailsDialog(config, DialogKey(context)) }.showDetails(item, true)
    }
}
