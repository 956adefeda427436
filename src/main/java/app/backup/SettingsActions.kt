package app.backup

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.provider.Settings
import dralalio.launcher.R
import kotlinx.coroutines.CoroutineScope

/**
 * `format` sets the dialog's title itself but only returns the message text. The caller must place
 * that text.
 */
object MessageFactory {
    /** Titles the dialog with [titleRes] and gives the text of [messageRes]. */
    @JvmStatic
    fun format(context: Context, titleRes: Int, dialog: DialogBuilder, messageRes: Int): CharSequence {
        dialog.setTitle(context.getText(titleRes))
        return context.getText(messageRes)
    }
}

/** Whether the no-favorites hint is still shown. */
class FavoritesProvider(private val prefs: SharedPreferences) {
    /**
     * Defaults to true, so the hint shows until it is dismissed once.
     */
    val showHint get() = prefs.getBoolean(KEY_HINT, true)

    /**
     * `apply()` changes the in-memory value at once, so `showHint` reads false straight after,
     * before the disk write finishes.
     */
    fun dismissHint() = prefs.edit().putBoolean(KEY_HINT, false).apply()

    companion object {
        const val KEY_HINT = "dralalio.launcher.key.NO_FAVORITES_HINT"
    }
}

/** The no-favorites dialog's "don't show again": the hint stays away. */
class FavoritesLambda(private val provider: FavoritesProvider, continuation: Any?, kind: Int) : (Any?, Any?, Any?) -> Any? {
    /**
     * The arguments are ignored. A repeated call only stores false again.
     */
    override fun invoke(dialog: Any?, view: Any?, continuation: Any?): Any? {
        provider.dismissHint()
        return Unit
    }
}

/** The Deep search feature and its preview. */
class DeepSearchHolder(@JvmField val feature: FeaturePreview)

/** A dialog button that opens its link through [action]. */
class LinkCallback(private val kind: Int, private val action: LinkAction) : (Any?, Any?, Any?) -> Any? {
    /**
     * All three arguments go to `action` unchanged.
     */
    override fun invoke(dialog: Any?, view: Any?, continuation: Any?) = action.invoke(dialog, view, continuation)
}

/** The deep-links dialog's button: the system's open-by-default settings of this app. */
class OpenByDefaultAction(private val kind: Int, private val payload: Any?) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(dialog: Any?, view: Any?, continuation: Any?): Any? {
        val context = (dialog as DialogBuilder).context
        // The "package:" URI names this app, so the system page opens on its own entry. `dialog`
        // must be a `DialogBuilder`, or the cast throws.
        ActivityLauncher.launch(context, Intent(Settings.ACTION_APP_OPEN_BY_DEFAULT_SETTINGS, Uri.parse("package:${context.packageName}")))
        return Unit
    }
}

/** The "add custom font" dialog: its button lets the user pick a font file to import. */
class AddFontDialog(private val host: FontManager, private val importer: FontImporter, kind: Int) : (Any?) -> Unit {
    override fun invoke(dialog: Any?) {
        val builder = dialog as DialogBuilder
        builder.setTitle(builder.context.getText(R.string.font_add_custom_font))
        // The import runs in a coroutine in `host.host`, so the click returns before the file is
        // picked.
        DialogHelper.addPrimaryButton(builder, builder.context.getText(R.string.button_continue), null, false, false, false,
            { _: Any?, _: Any?, _: Any? -> CoroutineHelper.launch(host.host, null) { importer.importFont() } }, 30)
        builder.setCancelButton(null)
    }
}

class LauncherHolder(@JvmField val context: Context)

class SettingsHolder(@JvmField val settings: Any)

/** A list and the scope its updates run in. */
class ListUpdateHost(@JvmField val scope: CoroutineScope) {
    @JvmField
    val items = ArrayList<Any?>()
}

/** Replaces the host's list with the new one. */
class ListUpdateTask(private val host: ListUpdateHost, private val list: List<*>, continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // There is no suspension point between `clear` and `addAll`, so this coroutine never
        // leaves the list half-built. Passing `host.items` itself as `list` leaves it empty, since
        // `clear` runs first.
        host.items.clear()
        host.items.addAll(list)
    }
}

class ListEntry(@JvmField val value: Any?)

fun interface EntryConsumer {
    fun consume(entry: ListEntry)
}

class StateUpdate(@JvmField val state: Int)

/** A view's state; a pending job is dropped before a new state is applied. */
class ViewStateHolder(private val target: StateHolder) {
    @JvmField
    var pendingJob: Any? = null

    fun applyState(update: StateUpdate, defaults: Int) = target.setState(update.state)
}

/** A tap on an icon, and the row it belongs to. */
class IconClickRequest(@JvmField val listener: ClickListener)

class IconContext(@JvmField val context: Context, @JvmField val iconSource: Any)

/** Where a row's icon comes from. */
class IconDetector(@JvmField val context: Context)

/** Opens the link of the tapped icon's row. */
class IconActionLambda(private val context: Context, private val listener: ClickListener, private val iconSource: IconDetector, kind: Int) :
    (Any?) -> Unit {
    /**
     * The event must be a `ClickEvent`; anything else throws `ClassCastException`.
     */
    override fun invoke(event: Any?) = listener.onClick(event as ClickEvent)
}

/** A flag, and whether the feature it belongs to is running. */
class FlagState(@JvmField val enabled: Boolean, @JvmField val active: Boolean)

class CollectorHolder(@JvmField val collector: Any, @JvmField val scope: CoroutineScope, private val prefs: SharedPreferences, private val key: String) {
    /**
     * Written to memory at once and to disk later, through `apply()`.
     */
    fun store(enabled: Boolean) = prefs.edit().putBoolean(key, enabled).apply()
}

/** Turns the flag on. */
class FlagUpdateLambda(private val holder: CollectorHolder, continuation: Any?) : suspend (CoroutineScope) -> Unit {
    /**
     * Always stores true; nothing here turns the flag off.
     */
    override suspend fun invoke(scope: CoroutineScope) = holder.store(true)
}

/** The synced items, and whether they have been delivered once. */
class Store {
    /**
     * Starts empty, with `loaded` false.
     */
    @JvmField
    var items: List<Any?> = emptyList()

    @JvmField
    var loaded = false

    companion object {
        @JvmStatic
        fun toItems(items: Iterable<*>) = items.toList()
    }
}

class SyncSettings(@JvmField val enabled: Boolean)

class SyncPipeline(@JvmField val store: Any, @JvmField val settings: SyncSettings, @JvmField val scope: CoroutineScope) {
    @JvmField
    val synced = ArrayList<Any?>()
}

/** Hands the store's items on to the pipeline's synced list. */
class SyncLambda(private val pipeline: SyncPipeline, continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // `store` must be a `Store`, or the cast throws. Passing the same list as `synced` would
        // leave it empty, since `clear` runs first.
        pipeline.synced.clear()
        pipeline.synced.addAll((pipeline.store as Store).items)
    }
}

class Position(@JvmField val value: Int)

class PositionList {
    @JvmField
    val positions = ArrayList<Position>()
}
