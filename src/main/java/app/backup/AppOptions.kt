package app.backup

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.LauncherApps
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Process
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.LauncherApplication
import dralalio.launcher.purchase.ui.PurchaseProActivity
import dralalio.launcher.savesystem.Database
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicInteger

/** An item that an options menu is built for: an app or a shortcut. */
abstract class LauncherItem(@JvmField var label: String, @JvmField val context: IconKey = IconKey("")) : UiEvent {
    /** The screen with the item's usage, when one is there. */
    @JvmField
    val usageStatsIntent: Lazy<Intent?> = lazy(LazyThreadSafetyMode.NONE) { usageStats() }

    /**
     * Always true unless a subclass says otherwise.
     */
    open fun isInstalled() = true

    abstract fun hasAppInfo(): Boolean

    /** Whether the item shows an icon picked for it (the change icon page then offers a reset). */
    open fun isIconPack() = false

    protected open fun usageStats(): Intent? = null
}

/** An app row of the App table as the options menu sees it. */
class AppItem(@JvmField val app: AppEntity, @JvmField val isSystemApp: Boolean, private val appContext: Context) : LauncherItem(app.label) {
    /**
     * A widened copy taken at construction; later changes to app.flags don't show here.
     */
    @JvmField
    val flags: Long = app.flags.toLong()

    override fun hasAppInfo() = true

    /**
     * Null when no activity on the device handles the usage screen.
     */
    override fun usageStats(): Intent? = Intent(Settings.ACTION_APP_USAGE_SETTINGS).putExtra(Intent.EXTRA_PACKAGE_NAME, app.appKey.packageName)
        .takeIf { it.resolveActivity(appContext.packageManager) != null }

    /**
     * Items of the same row are equal even when their labels differ; the registry's hash sets rely
     * on this.
     */
    override fun equals(other: Any?) = other is AppItem && other.app.id == app.id

    override fun hashCode() = app.id

    companion object {
        @JvmStatic
        fun of(context: Context, app: AppEntity): AppItem {
            val info = try {
                // Flags 0 is enough for FLAG_SYSTEM. A package that isn't installed gives null,
                // which counts as not a system app.
                context.packageManager.getApplicationInfo(app.appKey.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
            return AppItem(app, info != null && info.flags and ApplicationInfo.FLAG_SYSTEM != 0, context)
        }
    }
}

/** A list row's holder and the item that it shows; [buttons] are the views whose taps go to the item. */
abstract class ItemHolder(view: View, vararg buttons: View) : RecyclerView.ViewHolder(view) {
    /** The item shown; rows that show no item (text rows) have none. */
    open val item: LauncherItem get() = throw IllegalStateException("This row shows no item")

    @JvmField
    val buttons: Array<out View> = buttons
}

/** The holder of an item inside a folder or pop-up. */
class NestedItemHolder(view: View, override val item: LauncherItem) : ItemHolder(view)

/** The home screen's top level; a list of it holds its items, sorted by [comparator], and the adapter that shows them. */
open class RootNode(builder: NodeContext) : NodeBase(builder, NodeKey.HOME, IntArray(0), false, null), ParentNode {
    constructor() : this(NodeContext())

    @JvmField
    val items: MutableList<BaseItem> = ArrayList()

    /**
     * Every item compared must be a ComparableItem, or the cast throws.
     */
    @JvmField
    val comparator = Comparator<Any> { a, b -> ItemComparison.compare(a as ComparableItem, b as ComparableItem) }

    @JvmField
    var adapter: ItemAdapter? = null

    /**
     * Only this constructor makes an adapter; the others leave it null.
     */
    constructor(target: ScreenItem) : this() {
        adapter = ItemAdapter(this, target)
    }
}

/** The long-pressed row and the level it was pressed on. */
class LauncherModel(@JvmField val itemHolder: ItemHolder, @JvmField val currentNode: Any)

interface Favorites

/** Which items are favorites, hidden, kept out of or in the suggestions, and media players. */
class NodeRegistry : Favorites {
    /**
     * Membership goes by equals, so for apps it goes by row id.
     */
    @JvmField val favoriteItems = HashSet<LauncherItem>()
    @JvmField val hiddenItems = HashSet<LauncherItem>()
    @JvmField val excludedFromSuggestions = HashSet<LauncherItem>()
    @JvmField val suggestedItems = HashSet<LauncherItem>()
    /**
     * Linked, so the players keep the order they were added in.
     */
    @JvmField val mediaApps = LinkedHashSet<LauncherItem>()
}

/** The Pro state that options read. */
interface StatusProvider

// Collaborators that the options builder keeps and does not call; the home screen hands none.
interface OptionsHost
interface LauncherController
interface DataSource
interface AppDataSource : DataSource
interface WidgetHost
interface Workspace
interface ShortcutHelper
interface CategoryPersistenceHelper
interface BlockingDispatcher
interface Blacklist
interface OptionsFactory
interface Suggestions
interface LauncherScope
interface SettingsDelegate
interface UsageStats
interface Categories
interface MenuModel
interface WidgetRegistry
interface ShortcutPinner
interface ItemTypeResolver
interface ItemLabeler
interface ItemExtras

/** The options a menu can list; their order is the order of the builder's cases. */
enum class OptionType {
    /**
     * An option's position and optionCode are its ordinal, so reordering these constants changes
     * menu positions and codes.
     */
    NONE, INSTALL, NO_UNINSTALL, CALENDAR_LAUNCH_TIP, SUGGESTIONS_REMOVE, SUGGESTIONS_ADD, BLACKLIST_REMOVE, FAVORITES_ADD,
    FAVORITES_ADD_TO_FOLDER, SHORTCUT_PIN_AND_ADD_TO_FAVORITES, FAVORITES_EDIT, FAVORITES_ADD_FROM_BLACKLIST, APP_INFO,
    USAGE_STATS, ADD_TO_CATEGORY, BLACKLIST_ADD, EDIT_POP_UP_PROMINENT, UNINSTALL, REMOVE_UNINSTALLED, MEDIA, EDIT_NAME,
    WIDGET_MOVE_AND_RESIZE, WIDGET_RESIZE, WIDGET_RECONFIGURE, WIDGET_REPLACE_CLOCK, WIDGET_TWO_COLUMNS, WIDGET_FILL_SCREEN,
    WIDGET_ADD, REMOVE, REMOVE_SHORTCUT_FROM_LIST, REMOVE_WIDGET, EDIT_POP_UP_EXPANDED, EDIT_PARENT_POP_UP, MOVE, SORT,
    HEADER, DIVIDER, EDIT_ICON_OR_NAME, BLACKLIST_ADD_ADVANCED, CATEGORY_SETTINGS, SETTINGS,
}

/** A row of a menu list. */
abstract class MenuEntry {
    abstract fun isContentEqual(newOption: MenuEntry): Boolean

    /**
     * Anything other than a MenuEntry fails the cast.
     */
    open fun contentMatches(other: Any?) = isContentEqual(other as MenuEntry)
}

/** A row with a title; rows are the same row when their title, state, position and group match. */
open class MenuOption(
    @JvmField val title: CharSequence?,
    @JvmField val enabled: Boolean,
    checkable: Boolean,
    header: Boolean,
    @JvmField val position: Int,
    @JvmField val groupId: Int,
) : MenuEntry() {
    /**
     * A subclass is never equal to its base; summary and the checkable and header flags aren't
     * compared.
     */
    override fun equals(other: Any?) = other is MenuOption && other.javaClass == javaClass && other.title == title &&
            other.enabled == enabled && other.position == position && other.groupId == groupId

    /**
     * Uses only title and position, which equal options always share.
     */
    override fun hashCode() = (title?.hashCode() ?: 0) * 31 + position

    override fun isContentEqual(newOption: MenuEntry) = this == newOption
}

/** A compound option's detail. */
interface OptionDetail

enum class OptionStyle { SWITCH }

/** An option of the builder: its type, icon and texts. Style 4 is a note that can't be picked. */
class OptionItem(@JvmField val type: OptionType, @JvmField val iconRes: Int, title: CharSequence?, @JvmField val summary: CharSequence?,
        style: Int) : MenuOption(title, style != 4, false, false, type.ordinal, 0)

/** Makes options from their resources; a text given in place of a resource id is taken as it is. */
class OptionItemFactory(private val context: Context) {
    companion object {
        /** The trailing int is the callers' default-argument mask; it changes nothing here. */
        @JvmStatic
        fun create(factory: OptionItemFactory, type: OptionType, iconRes: Int, titleRes: Int, title: CharSequence?, summaryRes: Int,
                summary: CharSequence?, style: Int, defaults: Int): OptionItem {
            val context = factory.context
            // A resource id of 0 means the given text is used; the position becomes the type's
            // ordinal, such as 12 for APP_INFO.
            return OptionItem(type, iconRes, if (titleRes != 0) context.getText(titleRes) else title,
                if (summaryRes != 0) context.getText(summaryRes) else summary, style)
        }
    }
}

object OptionIds {
    /**
     * Starts at 0; atomic, so ids stay unique across threads.
     */
    @JvmField
    val nextId = AtomicInteger()
}

/** An on/off option; [icon] names its drawable. */
class ToggleOption(id: Int, title: CharSequence, summary: CharSequence, @JvmField val icon: StringMessage, checked: Boolean) :
    CompoundOption(title, summary, null, null, 0, id, checked, 0, OptionStyle.SWITCH, false, true)

/** A picked option; [optionCode] is its type's position. */
class OptionClick(@JvmField val option: MenuOption) {
    @JvmField
    val type: OptionType = if (option is OptionItem) option.type else OptionType.MEDIA

    @JvmField
    val optionCode = type.ordinal
}

/** Shows what options open: their screens and dialogs. */
open class PopUpFactory(@JvmField val context: Context, @JvmField val scope: CoroutineScope)

/** The pop-ups of the home screen; a Pro option opens the Pro screen ([PopUpTask]). */
class HomePopUpFactory(context: Context, scope: CoroutineScope) : PopUpFactory(context, scope)

class PopUpTask(@JvmField val source: Int, @JvmField val factory: PopUpFactory)

object TaskLauncher {
    @JvmStatic
    fun launch(scope: CoroutineScope, task: PopUpTask) = scope.launch {
        // Every task opens the Pro screen, whatever its source.
        ActivityLauncher.launch(task.factory.context, Intent(task.factory.context, PurchaseProActivity::class.java))
    }
}

/** The item the open menu is for. */
class MenuState(@JvmField val item: LauncherItem)

/** Keeps the apps' names and flags in the App table, and the favorites; [changed] runs after each change. */
class ItemStore(private val dao: AppDao, private val changed: suspend () -> Unit) {
    /**
     * The DAO is looked up on every access.
     */
    private val favorites get() = LauncherApplication.get(Database::class.java).favoriteDao()

    /** Whether the app is on the favorites row. */
    fun isFavorite(item: AppItem) = runBlocking(Dispatchers.IO) { favorites.countForApp(item.app.id) > 0 }

    /** Puts the app on the favorites row (Add to favorites). */
    suspend fun addFavorite(item: AppItem) = update { favorites.insert(FavoriteEntity().also { it.appId = item.app.id }) }

    /**
     * Reads the current label from the table, falling back to the item's own when the row is gone.
     */
    suspend fun label(item: AppItem): String = withContext(Dispatchers.IO) { dao.findById(item.app.id)?.label ?: item.label }

    suspend fun rename(item: AppItem, label: String) = update { dao.setLabel(item.app.id, label) }

    suspend fun addFlags(item: AppItem, flags: Int) = update { dao.addFlagsById(item.app.id, flags) }

    suspend fun toggleFlags(item: AppItem, flags: Int) = update { dao.toggleFlags(item.app.id, flags) }

    /** Hides the app from the app list (the hide dialog's button, [ConfirmAction] 14). */
    fun hide(item: LauncherItem) = CoroutineScope(Dispatchers.Main).launch { addFlags(item as AppItem, AppEntity.FLAG_HIDDEN) }

    private suspend fun update(write: () -> Unit) {
        // The write runs off the main thread. If it throws, changed is never called.
        withContext(Dispatchers.IO) { write() }
        changed()
    }
}

class OptionParams(@JvmField val popUpFactory: PopUpFactory, @JvmField val menuState: MenuState, @JvmField val itemStore: ItemStore)

/** Does the picked option's job for the menu's item. */
class OptionActionTask(private val action: OptionClick, private val itemStore: ItemStore, private val factory: PopUpFactory,
        private val menuState: MenuState) {
    suspend fun run() {
        // Only apps have these actions; any other item does nothing.
        val item = menuState.item as? AppItem ?: return
        val packageUri = Uri.fromParts("package", item.app.appKey.packageName, null)
        // The profile of the row, so the actions below reach that profile's copy.
        val user = BaseIconItem.profile(factory.context, item.app)
        when (action.type) {
            // Another profile's app: its details and its removal are that profile's.
            OptionType.APP_INFO -> if (user != Process.myUserHandle()) {
                factory.context.getSystemService(LauncherApps::class.java)
                    .startAppDetailsActivity(ComponentName(item.app.appKey.packageName, item.app.className), user, null, null)
            } else {
                ActivityLauncher.launch(factory.context, Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri))
            }
            // EXTRA_USER makes the removal target the row's profile.
            OptionType.UNINSTALL -> ActivityLauncher.launch(factory.context, Intent(Intent.ACTION_DELETE, packageUri).putExtra(Intent.EXTRA_USER, user))
            // Needs the usage screen to exist; a null intent throws here.
            OptionType.USAGE_STATS -> ActivityLauncher.launch(factory.context, item.usageStatsIntent.value!!)
            // The hide dialog ([NavigateBlock] 3); its button hides the app.
            OptionType.BLACKLIST_ADD, OptionType.BLACKLIST_ADD_ADVANCED ->
                ClickActionLambda(ActivityHost(factory.context, factory.scope, itemStore) {}, item, 1).invoke(factory.scope, null)
            // The music player toggle: bit 4 of the app's flags.
            OptionType.MEDIA -> itemStore.toggleFlags(item, 16)
            // The favorite row is written before the list is told of the change.
            OptionType.FAVORITES_ADD -> itemStore.addFavorite(item)
            OptionType.EDIT_ICON_OR_NAME -> showRenameDialog(RenameSource(item, factory, itemStore))
            else -> {}
        }
    }
}

/** A sheet that closes when its content, scrolled to the top, is dragged down ([DragDismissedFunction]). */
abstract class DismissibleSheet : View.OnTouchListener {
    private var downY = 0f

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // rawY is in screen coordinates, so the view's own scrolling doesn't shift it.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) downY = event.rawY
        // Closes only on release, only when scrolled to the top, and only after a downward drag of
        // at least 96 dp (192 px at density 2). An upward drag gives a negative distance.
        if (event.actionMasked != MotionEvent.ACTION_UP || view.canScrollVertically(-1) ||
            event.rawY - downY < 96 * view.resources.displayMetrics.density) return false
        DragDismissedFunction.onDragDismissedRef.invoke(this)
        // The release is consumed, so the content doesn't handle it too.
        return true
    }
}

interface DragDismissListener {
    fun onDragDismissed()
}

/** Runs the options' jobs on the menu's scope, after the tap; [refreshList] reads the list again after a change. */
class OptionDispatcher(private val scope: CoroutineScope, private val refreshList: () -> Unit) {
    fun dispatch(task: OptionActionTask) {
        // Runs on the menu's scope; cancelling that scope cancels any job still pending.
        scope.launch { task.run() }
    }

    /** After a change to [request]'s item ([refreshSession]): the list shows it anew. */
    fun refresh(request: MenuState, preferences: SharedPreferences?, label: ItemLabeler?) = refreshList()
}

/** The builder's lazy results: 0 the current item's options, 1 the menu's dialog. */
class BuilderInitializer(private val builder: AppOptionsBuilder, private val id: Int) : () -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any = when (id) {
        // Id 0 builds the options; any other id builds the dialog.
        0 -> ArrayList<MenuOption>().also { builder.addOptions(builder.currentItem, it) }
        else -> DialogConfig(builder.currentItem.label, 0, false, builder.menuOptions.value as ArrayList<Any>, null, null,
            true, false, false, false, null, 0, "AppOptions")
    }
}

/** What a status flow emits: [Empty] for nothing, or a [Signal]. */
interface Status

object Empty : Status

data class Signal(@JvmField val on: Boolean) : Status
