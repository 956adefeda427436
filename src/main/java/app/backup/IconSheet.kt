package app.backup

import android.app.Activity
import android.content.Context
import android.content.pm.LauncherApps
import android.os.Process
import dralalio.launcher.LauncherApplication
import dralalio.launcher.icon.IconPickerActivity
import dralalio.launcher.settings.SettingsActivity
import kotlinx.coroutines.runBlocking
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import dralalio.launcher.R
import androidx.core.content.res.ResourcesCompat
import kotlin.coroutines.Continuation

/** The icon sheets' state: the chosen pack, the icon assistant's setting and the remote settings. */
class IconPickerState(@JvmField val activity: Activity, @JvmField val provider: IconCacheProvider, @JvmField val config: IconPickerConfig,
    @JvmField val remoteSettings: RemoteSettings, @JvmField val assistant: IconAssistantSettings)

class IconPickerConfig(@JvmField val assistantEnabled: Boolean)

interface RemoteSettings

/**
 * 0 when the flag has no value.
 */
class RemoteSettingsImpl(@JvmField val config: FlagSource) : RemoteSettings {
    /** How many Anycons are up for a vote. */
    fun getVotingCount(): Long = config.getLong("anycon_voting_count") ?: 0L
}

/** The sheets' owner: told when a sheet is done. */
fun interface SetupCallback {
    fun onDone()
}

/** A pack row's key; null for the default icons. */
class IconPackKey(info: IconPackInfo?) {
    /**
     * A null info gives a null package: the default icons' row.
     */
    val packageName = info?.packageName
}

// Row keys of the icon pack sheet.
object EditIcon
object VoteIcon
object VoteResultsIcon
object HelpIcon
object AssistantIcon

// The rows' icons.
class SelectIconPackAction(@JvmField val state: IconPickerState, @JvmField val pack: IconPackInfo, continuation: Continuation<*>?, @JvmField val kind: Int)
class IconButtonAction(@JvmField val iconRes: Int, @JvmField val state: IconPickerState, continuation: Continuation<*>?)
/** A shape row's icon: its drawing on that shape ([PathIconProvider], the shape's path by its [position]). */
class IconChoiceAction(@JvmField val iconRes: Int, @JvmField val options: IconOptions?, @JvmField val position: Int,
    @JvmField val entry: IconEntry, @JvmField val shapeId: Int, continuation: Continuation<*>?) : suspend (Any?, Any?) -> Any? {
    override suspend fun invoke(scope: Any?, context: Any?): Any? {
        // The shape paths are read from resources on each call.
        val paths = PathSource(ShapePathList((context as Context).resources.getStringArray(R.array.anycons_shape_paths)))
        // White drawn on the Anycons plate colour.
        return PathIconProvider(iconRes, ColorResolver(), R.color.anycons_plate, paths, position, null).invoke(scope, context, null)
    }
}

/** A section's header row: its title, description and its place in the page. */
class SectionHeader(title: CharSequence, description: CharSequence, @JvmField val index: Int) : PrefItem(null) {
    init {
        this.title = title
        this.summary = description
        // Marks the row as a section header rather than a choice.
        this.header = true
    }
}

/** Puts the chosen pack in use; the sheet is then done. */
class ReturnHandler(private val callback: SetupCallback, private val state: IconPickerState, private val component: ComponentImpl?,
    private val valueHolder: ValueHolder, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(key: Any?) {
        // A key that is not a pack, or the pack already in use, does nothing: the sheet stays open
        // and onDone is not called.
        if (key !is IconPackKey || key.packageName == valueHolder.currentPackage) return
        // Null when no pack has the key's package, as for the default icons row; a null pack is
        // then set.
        val pack = state.provider.iconPackStore.allPacks().firstOrNull { it.packageName == key.packageName }
        state.provider.setIconPack(pack)
        // Only a built-in pack is loaded here; runBlocking holds the calling thread until it is.
        val entry = if (pack?.builtIn == true) runBlocking { state.provider.getOrLoadIcon(pack.packageName) } else null
        // Null for Anycons and for a pack the cache holds no XmlIconPack for.
        val xml = pack?.let { state.provider.getCachedIconPack(it.packageName) } as? XmlIconPack
        // The default-icon question comes before the missing-icons one; a pack with an iconback
        // never reaches the second.
        if (pack != null && xml?.defaultIcon != null) {
            // A pack with a default icon asks whether the apps it has no icon for take it (IconPackStep 0); closing goes on.
            val icon = ResourcesCompat.getDrawable(xml.data, xml.data.getIdentifier(xml.defaultIcon, "drawable", xml.packageName), null)
            val step = IconPackStep(null, state.provider.iconPackStore.settings, pack.packageName, pack, icon,
                IconFilter { state.provider.caches.componentIcons.clear() }, component, 0)
            return DialogHelper.show(state.activity) { dialog: Any? ->
                step.invoke(dialog)
                (dialog as DialogBuilder).setOnDialogClosedListener { _: Any?, _: Any? -> callback.onDone() }
            }
        }
        // An XML pack that lacks icons asks what the apps it misses get (DialogBuilderFunction 2): the icon picker, the
        // icon assistant on, or their own icons; closing goes on.
        val missing = xml?.let { missingIcons(state.activity, it) } ?: 0
        // missingIcons counts this user's apps only.
        if (pack != null && missing > 0) {
            val page = PreferenceScreen(state.activity)
            DialogBuilderFunction(missing, MissingIconsRequest(IconPack(pack.label), IconSettings(state.assistant.isEnabled)), 2).invoke(page)
            page.onReturn = { choice: Any? ->
                when (choice) {
                    MissingIconsAction.REPLACE_MANUALLY -> state.activity.startActivity(Intent(state.activity, IconPickerActivity::class.java))
                    // Stores now as the time the assistant was turned on, as the assistant row
                    // does.
                    MissingIconsAction.ENABLE_ICON_ASSISTANT ->
                        state.assistant.prefs.edit().putLong("dralalio.launcher.key.ICON_ASSISTANT_ENABLED_DATE", System.currentTimeMillis()).apply()
                }
                callback.onDone()
            }
            return (state.activity as SettingsActivity).open(page)
        }
        // Any pack but a loaded built-in one ends here; Anycons goes on to its shape sheet.
        if (entry == null) return callback.onDone()
        // Anycons: its customiser's shape sheet
        val store = IconStore(state.provider.prefs)
        val page = PreferenceScreen(state.activity)
        // The shape sheet's Continue opens the style page.
        val style = SetupCallback { (state.activity as SettingsActivity).open(anyconsStylePage(state.activity, state.provider, store, callback)) }
        IconSetupLambda(emptyList<Any>(), entry, store, null, store.shape, null, style).invoke(page)
        (state.activity as SettingsActivity).open(page)
    }
}

/** Ends the sheet. */
class DismissListener(private val callback: SetupCallback, private val kind: Int) : ViewClickListener, (Any?) -> Unit {
    override fun onClick(event: ClickEvent) = callback.onDone()
    override fun invoke(key: Any?) = callback.onDone()
}

/** Turns the icon assistant on (from now) or off. */
class IconAssistantListener(private val callback: SetupCallback, private val state: IconPickerState, private val component: ComponentImpl?,
    private val kind: Int) : ViewClickListener {
    override fun onClick(event: ClickEvent) {
        val prefs = state.assistant.prefs.edit()
        // Turning on stores now as the start date; turning off removes the key instead of storing
        // a value.
        if (event.checked) prefs.putLong("dralalio.launcher.key.ICON_ASSISTANT_ENABLED_DATE", System.currentTimeMillis())
        else prefs.remove("dralalio.launcher.key.ICON_ASSISTANT_ENABLED_DATE")
        prefs.apply()
    }
}

/** Opens the Anycons explanation (kind 1) or the voting results (kind 0). */
class PickerLinkListener(private val callback: SetupCallback, private val state: IconPickerState, private val kind: Int) : ViewClickListener {
    override fun onClick(event: ClickEvent) {
        val context = event.view.context
        // Any kind other than 1 opens the voting results.
        val url = context.getString(if (kind == 1) R.string.anycons_explanation_url else R.string.anycons_voting_results_url)
        ActivityLauncher.launch(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)), null)
    }
}

/** Opens the Anycons voting screen (kind 4) or the icons to edit one by one (kind 3). */
class IconVoteListener(private val callback: SetupCallback, private val state: IconPickerState, private val target: Any?, private val kind: Int) : ViewClickListener {
    override fun onClick(event: ClickEvent) {
        val context = event.view.context
        // Voting is for Anycons users; others are asked to pick Anycons first.
        val anycons = state.provider.getCurrentIconPack() as? IconResolver
        // Kind 4 opens the voting page only while Anycons is the current pack; otherwise it shows
        // the Anycons voting dialog.
        if (kind == 4 && anycons != null) (state.activity as SettingsActivity).open(votingPage(state.activity, state.provider, anycons))
        else if (kind == 4) DialogHelper.show(context, AnyconsVotingDialogAction.instance) else IconSetupListener(state, kind, null).onClick(event)
    }
}

/** Opens the apps whose icon can be set one by one. */
class IconSetupListener(private val state: IconPickerState, private val kind: Int, private val component: ComponentImpl?) : ViewClickListener {
    override fun onClick(event: ClickEvent) = event.view.context.startActivity(Intent(event.view.context, IconPickerActivity::class.java))
}

// The Anycons shape sheet's parts.
interface IconRequest
interface IconOptions
class PreviewTask(val entry: IconEntry, val store: IconStore, val items: Collection<*>, val request: IconRequest, continuation: Continuation<*>?)
class LivePreview(val task: PreviewTask)
object PreviewBinding {
    @JvmStatic
    fun bind(screen: PreferenceScreen, preview: Any?, listener: Any?) {
    }
}
/** Stores the shape chosen. */
class IconChoiceListener(private val store: IconStore, private val shapeId: Int, private val preview: LivePreview?) : ViewClickListener {
    override fun onClick(event: ClickEvent) {
        // Only the shape is stored; the preview is not read.
        store.shape = shapeId
    }
}

// The setting hint dialog's parts.
/** The system settings the hint dialog's Change settings offers: [NavigateBlock] 6's page, battery optimisation and auto start. */
class IconSetting(private val receiver: Receiver?) {
    /**
     * Builds a new screen on each call.
     */
    fun open(context: Context) = PreferenceScreen(context).also { NavigateBlock(receiver, 6, context).invoke(it) }.show()
}
fun interface IconCallback {
    fun onCancel()
}

/** Opens the battery optimisation settings (kind 1) or the maker's auto-start screen (kind 0). */
class AutostartListener(private val kind: Int, private val context: Context, continuation: Continuation<*>?) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = ActivityLauncher.launch(context,
        if (kind == 1) Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS) else ColorUtils.getAutoStartIntent()!!, null)
}

/** Binds nothing to a dialog's content. */
object EmptyBinder : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? = Unit
}

/** The cancel button: tells the callback. */
class CancelAction(private val callback: IconCallback, continuation: Continuation<*>?, private val kind: Int) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = callback.onCancel()
}

/** Opens a setting (kind 15) or a help page (kind 16); kind 7 is the default icons row's icon. */
class IconSheetAction private constructor(private val first: Any?, private val second: Any?, private val kind: Int) : (Any?, Any?, Any?) -> Any? {
    /**
     * Kind 7 keeps the state first and null second; invoke answers Unit for it.
     */
    constructor(state: IconPickerState, continuation: Continuation<*>?, kind: Int) : this(state as Any, null as Any?, kind)
    constructor(setting: IconSetting, context: Context, continuation: Continuation<*>?, kind: Int) : this(setting, context, kind)
    constructor(context: Context, url: String, continuation: Continuation<*>?, kind: Int) : this(context, url, kind)

    /**
     * Kinds other than 15 and 16 do nothing.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        15 -> (first as IconSetting).open(second as Context)
        16 -> ActivityLauncher.launch(first as Context, Intent(Intent.ACTION_VIEW, Uri.parse(second as String)), null)
        else -> Unit
    }
}

/** How many of the apps [pack] has no icon for. */
fun missingIcons(activity: Activity, pack: XmlIconPack) = activity.getSystemService(LauncherApps::class.java)
    .getActivityList(null, Process.myUserHandle()).count { pack.components[it.componentName.toString()] == null }

/**
 * The settings' App icons page: the icon pack sheet, with the apps the chosen pack has no icon for;
 * choosing a pack has the home screen recreated with its icons.
 */
fun iconPackPage(activity: Activity): PreferenceScreen {
    val provider = LauncherApplication.get(IconCacheProvider::class.java)
    val assistant = LauncherApplication.get(IconAssistantSettings::class.java)
    val state = IconPickerState(activity, provider, IconPickerConfig(assistant.isEnabled), RemoteSettingsImpl(LauncherApplication.get(FlagSource::class.java)), assistant)
    val packs = provider.iconPackStore.allPacks()
    // Null when the stored package is no longer among the packs.
    val current = packs.firstOrNull { it.packageName == provider.getIconPackPackage() }
    // Only an XML pack is counted; Anycons or no pack gives 0.
    val missing = (provider.getCurrentIconPack() as? XmlIconPack)?.let { missingIcons(activity, it) } ?: 0
    val done = SetupCallback {
        // RESULT_OK with the recreate action has the home screen recreated with the new icons.
        activity.setResult(Activity.RESULT_OK, Intent(HomeRecreateAction.RECREATE_HOME_ACTIVITY.name))
        activity.finish()
    }
    val page = PreferenceScreen(activity)
    IconSetupLambda(state, missing, current, packs, done, ComponentImpl(), ValueHolder().also { it.currentPackage = provider.getIconPackPackage() }).invoke(page)
    return page
}
