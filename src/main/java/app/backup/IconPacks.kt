package app.backup

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper
import android.os.UserHandle
import android.util.LruCache
import androidx.core.content.res.ResourcesCompat
import dralalio.launcher.R
import org.xmlpull.v1.XmlPullParser
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.MainScope

/** An icon pack: draws the icon of the item it is asked for, or null where it has none. */
interface IconResolverApi {
    val source: String get() = ""
    suspend fun loadName(): String = source
    /**
     * The only member a pack must implement; every other has a default.
     */
    suspend fun loadIcon(context: Context, target: Any, cache: IconCache, size: Int, fallback: Boolean): Drawable?
    suspend fun getIcon(entry: ItemInfo, drawable: Drawable?, size: Int, fallback: Boolean): Drawable? = null
    suspend fun resolveComponent(component: ComponentInfo, fetch: (Context) -> Drawable?, size: Int, fallback: Boolean): Drawable? = null
    fun accepts(target: Any): Boolean = true
    suspend fun resolveIconFor(key: String, iconKey: IconKey, size: Int, fetch: (Context) -> Drawable?, fallback: Boolean): Drawable? = null
    val isSupported: Boolean get() = true
    val isDynamic: Boolean get() = false
    fun componentKey(name: ComponentName): String? = null
    fun categoryKey(category: String): String? = null
    val folderKey: String get() = ""
}

/** Hands a pack the item's own icon. */
fun interface IconCache {
    fun getDrawable(context: Context): Drawable?
}

/** An installed icon pack: its appfilter's components mapped to drawable names in [data], the pack's resources. */
class XmlIconPack(val packageName: String, val components: Map<String, String>, val data: Resources, val defaultIcon: String? = null,
    private val settings: IconPackSettings? = null) : IconResolverApi {
    override suspend fun loadIcon(context: Context, target: Any, cache: IconCache, size: Int, fallback: Boolean): Drawable? {
        // An app the pack has no icon for takes its default icon (its appfilter's iconback) once the user chose so.
        val name = (target as? IconLoader)?.let {
            // The component's own drawable comes first. The iconback is used only when the user
            // turned the default icon on for this package; a target that is not an IconLoader gets
            // null.
            components[it.activityInfo.componentName.toString()] ?: defaultIcon?.takeIf { settings?.usesDefaultIcon(packageName) == true }
        } ?: return null
        val id = data.getIdentifier(name, "drawable", packageName)
        // A name the pack has no drawable for gives null, not an exception.
        return if (id == 0) null else ResourcesCompat.getDrawable(data, id, null)
    }
}

/** The installed icon packs: apps that answer one of the icon-pack intents. */
class IconPackStore(private val context: Context) {
    /**
     * The app's default preferences file, named "<package>_preferences".
     */
    val settings = IconPackSettings(context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE))

    fun installedPacks(): List<IconPackInfo> {
        val pm = context.packageManager
        // An app that answers several actions is listed once, in the order of PACK_ACTIONS.
        return PACK_ACTIONS.flatMap { pm.queryIntentActivities(Intent(it), 0) }
            .map { it.activityInfo.applicationInfo }
            .distinctBy { it.packageName }
            .map { IconPackInfo(it.packageName, it.loadLabel(pm).toString(), pm.getPackageInfo(it.packageName, 0).longVersionCode, false) }
    }

    /** Reads the pack's `res/xml/appfilter.xml`; null when the package or its appfilter is missing. */
    fun load(packageName: String): IconResolverApi? {
        val res = try {
            context.packageManager.getResourcesForApplication(packageName)
        } catch (e: PackageManager.NameNotFoundException) {
            return null
        }
        // Without an appfilter xml resource the package is not read as a pack.
        val id = res.getIdentifier("appfilter", "xml", packageName)
        if (id == 0) return null
        val components = LinkedHashMap<String, String>()
        var defaultIcon: String? = null
        val parser = res.getXml(id)
        // next() steps through each event to the end of the document; eventType then names the
        // event reached.
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.START_TAG && parser.name == "item") {
                val component = parser.getAttributeValue(null, "component")
                val drawable = parser.getAttributeValue(null, "drawable")
                // An item lacking either attribute is skipped; a component listed twice keeps its
                // last drawable.
                if (component != null && drawable != null) components[component] = drawable
            }
            // The last iconback's img1 wins; an iconback without img1 sets it back to null.
            if (parser.eventType == XmlPullParser.START_TAG && parser.name == "iconback") defaultIcon = parser.getAttributeValue(null, "img1")
        }
        return XmlIconPack(packageName, components, res, defaultIcon, settings)
    }

    /** The built-in Anycons, then the installed packs. */
    fun allPacks(): List<IconPackInfo> =
        listOf(IconPackInfo(ANYCONS, context.getString(R.string.anycons), 0L, false, builtIn = true)) + installedPacks()

    companion object {
        const val ANYCONS = "~anycons~"
        val PACK_ACTIONS = listOf("org.adw.launcher.THEMES", "com.novalauncher.THEME", "com.gau.go.launcherex.theme", "com.anddoes.launcher.THEME")
    }
}

/** The loaded packs by package. */
class IconPackCache(private val provider: IconCacheProvider) : LruCache<String, IconResolverApi>(4) {
    override fun create(key: String): IconResolverApi? = if (key == IconPackStore.ANYCONS) {
        IconResolver(IconHost(provider.context, IconStore(provider.prefs)), IconItem(provider.context.getString(R.string.anycons), false), key)
    } else {
        provider.iconPackStore.load(key)
    }
}

/** An icon pack as the sheet offers it and the settings store it. */
class IconPackInfo(@JvmField val packageName: String, @JvmField val label: String, @JvmField val versionCode: Long?,
    @JvmField val usesFallbackPack: Boolean, @JvmField val builtIn: Boolean = false, @JvmField val highlighted: Boolean = false)

/** A pack's labels and lookups, as the customiser reads them. */
abstract class IconEntry {
    @JvmField var iconListener: Any? = null

    companion object {
        /** The name of an Anycons shape: 2 circle, 3 squircle, 4 rounded rectangle. */
        @JvmStatic
        fun shapeLabel(entry: IconEntry, shapeId: Int): Int = when (shapeId) {
            2 -> R.string.anycons_shape_circle
            3 -> R.string.anycons_shape_squircle
            else -> R.string.anycons_shape_rounded_rectangle
        }
    }
}
class IconPackResult(val iconPack: XmlIconPack, val resolver: IconPackIndex, val valueByPackage: Map<String, String>,
    val componentByValue: Map<String, android.content.ComponentName>) : IconEntry()
class AnyconsResult(val iconPack: IconResolver, val resolver: AnyconsResolver, val labels: Map<String, String>) : IconEntry()
class AnyconsResolver(val context: Context, val dispatcher: IconLoadDispatcher, val labels: Map<String, String>, val categories: List<String>)
class IconPackIndex(val context: Context, val resources: Resources) {
    companion object {
        fun create(context: Context, data: Resources, dispatcher: IconLoadDispatcher) = IconPackIndex(context, data)
    }
}

class IconLoadDispatcher

/** Icons drawn through the current pack, by pack and by component. */
class IconCaches {
    /**
     * ConcurrentHashMap takes no null keys or values.
     */
    val packIcons = ConcurrentHashMap<String, Drawable>()
    val componentIcons = ConcurrentHashMap<String, Drawable>()
}

interface CacheClearable {
    fun clearCaches()
}

interface CacheObserver

/** Clears every registered cache at once. */
class CacheHub {
    /**
     * A listener added twice is told twice; none is ever removed here.
     */
    private val listeners = ArrayList<CacheClearable>()

    fun addClearListener(listener: CacheClearable) {
        listeners.add(listener)
    }

    /**
     * Listeners are told in the order they were added.
     */
    fun clearAll() = listeners.forEach { it.clearCaches() }
}

/** Hands the pack the item's own icon. */
class IconFetchAction(val loader: IconLoader, val drawable: Drawable?, val context: Context, val kind: Int) : IconCache {
    /**
     * Hands back the drawable given at construction; the context passed here is not read.
     */
    override fun getDrawable(context: Context): Drawable? = drawable
}

/** An icon that needs no pack: drawn as it is. */
class ResolvedDrawable(drawable: Drawable) : DrawableWrapper(drawable)

/** The size icons are drawn at, and their last step; letter icons start on [scope]. */
class IconSource @JvmOverloads constructor(private val context: Context, val scope: CoroutineScope = MainScope()) {
    /**
     * ActivityManager's launcher large icon size, in pixels.
     */
    fun size(): Int = (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).launcherLargeIconSize

    fun createRequest(): Any = IconRenderer(context)
}

/** Badges an icon for its user profile. */
class IconRenderer(private val context: Context) {
    /**
     * Badges for the given user on every call; badged is not read.
     */
    fun render(drawable: Drawable, user: UserHandle, badged: Boolean): Drawable =
        context.packageManager.getUserBadgedIcon(drawable, user)
}

/** A letter icon to draw: [fileName]'s text, and [packageName]'s when given, in [textOptions]'s typeface. */
class ResolveRequest(@JvmField val resolver: IconSource, @JvmField val packageName: String?, @JvmField val fileName: String,
    @JvmField val textOptions: TextIconOptions)

/** The letter icons being drawn. */
class ResolveResult(val fileNameDeferred: Deferred<TextIcon>, val packageDeferred: Deferred<TextIcon>?)
