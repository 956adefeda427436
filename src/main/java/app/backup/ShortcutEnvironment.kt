package app.backup

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.LauncherApps
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.UserHandle
import androidx.core.graphics.drawable.toBitmap
import kotlinx.coroutines.CoroutineScope
import java.io.ByteArrayOutputStream

/** Background and foreground colours, in that order. */
fun ColorPair(background: Int, foreground: Int) = ColorStateValue(foreground, background)

object Platform {
    /** Apps publish shortcuts to launchers from Android 7.1 on. */
    val supportsDeepShortcuts = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
}

/** The package's info, or null when it isn't installed. */
fun PackageManager.findPackageInfo(packageName: String): PackageInfo? = try {
    // Flags 0 asks for no extra details. Only NameNotFoundException becomes null; other failures
    // still throw.
    getPackageInfo(packageName, 0)
} catch (e: PackageManager.NameNotFoundException) {
    null
}

/**
 * A shortcut the launcher shows: 0 an app's deep shortcut, 1 an icon resource (with stored bytes
 * as fallback), 2 an intent, 3 a folder, 4 a link. [flags] bit 0x100 marks a search.
 */
class ShortcutRecord(
    val id: Long,
    val shortcutType: Int,
    val packageName: String,
    val shortcutId: String,
    val label: String,
    val action: String = "",
    /** The intent URI that opens it. */
    val uri: String? = null,
    val iconRef: String? = null,
    val iconTag: String? = null,
    val iconBytes: ByteArray? = null,
    val flags: Int = 0,
    val tintColor: Int = 0,
)

/** The shortcuts the launcher keeps for this run, by id. */
class SavedShortcuts {
    /**
     * Ids only grow, so the insertion order kept here is also id order.
     */
    private val byId = LinkedHashMap<Long, ShortcutRecord>()
    /**
     * Ids start at 1 and are not reused within a run, so 0 is never handed out.
     */
    private var nextId = 1L

    /**
     * Reads and adds lock the same object, so add's id step and map write never interleave with a
     * read.
     */
    @Synchronized
    fun getShortcut(id: Long): ShortcutRecord? = byId[id]

    /** Stores the record [make] builds for the next id. */
    @Synchronized
    fun add(make: (Long) -> ShortcutRecord): ShortcutRecord = make(nextId++).also { byId[it.id] = it }
}

/**
 * A null user gives 0 in the icon key, but perform needs a non-null user for kind 0.
 */
class ShortcutOwner(val packageName: String, val user: UserHandle?)

/** The icon cache's entry of an item, and the item's kind ([type]). */
class IconKey(val key: String, @JvmField val type: Int = 0) {
    /**
     * The owner is not used: the key is the source alone, with type 0.
     */
    constructor(source: String, owner: Any?) : this(source)
}

/** A shortcut whose icon is asked for: kind 0 an app's deep shortcut, any other a saved one. */
class ShortcutRequest(val kind: Int, val owner: ShortcutOwner, val shortcutRef: ShortcutRecord) :
    LauncherItem(shortcutRef.label, IconKey("$kind/${owner.user?.hashCode() ?: 0}/${owner.packageName}/${shortcutRef.shortcutId}")) {
    /**
     * The icon key is kind/user hash/package/shortcut id, e.g. 1/0/pkg/s1 without a user. The same
     * id under another user or kind gets its own cache entry.
     */
    val shortcutId: String get() = shortcutRef.shortcutId

    /** The app it belongs to, as an app update matches it. */
    @JvmField
    val appKey = AppKey(owner.packageName, owner.user)

    /** Its stored tag, whose data an update of the app empties. */
    @JvmField
    val tag = TagEntity(shortcutRef.id.toInt(), shortcutRef.iconBytes)

    /**
     * The same record it was built with, not a copy.
     */
    fun toShortcut(): ShortcutRecord = shortcutRef

    /** The shortcut as an item of its app's package. */
    fun shortcutInfo(): ItemInfo = object : ItemInfo {
        override fun getSource() = owner.packageName
        // Type 1 for every shortcut, whatever its kind.
        override fun itemType() = 1
    }

    override fun hasAppInfo() = false

    /** An app's own shortcut: its name and icon are the app's. */
    fun isReadOnly() = kind == 0

    /** Kept by the launcher rather than published by an app. */
    fun isPinned() = kind != 0

    /** Starts it: an app's shortcut through LauncherApps, a saved one by its intent. */
    suspend fun perform(context: Context) {
        if (kind == 0) {
            // A null user fails at !! before LauncherApps is called.
            context.getSystemService(LauncherApps::class.java).startShortcut(owner.packageName, shortcutId, null, null, owner.user!!)
        } else {
            // URI_INTENT_SCHEME reads the intent: form. NEW_TASK lets this start from a context
            // that is not an activity.
            context.startActivity(Intent.parseUri(shortcutRef.uri, Intent.URI_INTENT_SCHEME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}

/** An app's shortcut as LauncherApps gives it. */
class DeepShortcut(private val launcherApps: LauncherApps, val info: ShortcutInfo) {
    fun getIcon(density: Int): Drawable? = launcherApps.getShortcutIconDrawable(info, density)
}

/** The apps' dynamic, pinned and manifest shortcuts (or those [defaultFlags] match), from LauncherApps. */
class LauncherShortcutSource @JvmOverloads constructor(
    context: Context,
    private val defaultFlags: Int = LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC or LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED or
            LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST,
) : Source {
    @JvmField
    val launcherApps: LauncherApps = context.getSystemService(LauncherApps::class.java)
    private val users = context.getSystemService(android.os.UserManager::class.java)

    /** Only the default home app may read the apps' shortcuts. */
    fun isAvailable() = launcherApps.hasShortcutHostPermission()

    companion object {
        /** The package's shortcuts as stored rows: id, user serial and icon size. */
        @JvmStatic
        fun queryShortcuts(source: LauncherShortcutSource, launcherApps: LauncherApps, packageName: String?, user: UserHandle,
                ids: List<String>?, defaults: Int): ArrayList<PinnedShortcut> {
            // Rows store the serial rather than the handle; UserHandleResolver turns it back.
            val serial = source.users.getSerialNumberForUser(user)
            // The query uses this source's own defaultFlags, so a source built for pinned
            // shortcuts lists only those.
            return source.queryShortcuts(launcherApps, packageName, user, ids, source.defaultFlags).mapTo(ArrayList()) {
                val icon = it.getIcon(0)
                // A missing icon gives a 0×0 size, and a missing short label falls back to the
                // shortcut id.
                PinnedShortcut(it.info.`package`, it.info.id, serial, icon?.intrinsicWidth ?: 0, icon?.intrinsicHeight ?: 0,
                    (it.info.shortLabel ?: it.info.id).toString(), it.info.isPinned)
            }
        }
    }

    fun queryShortcuts(launcherApps: LauncherApps, packageName: String?, user: UserHandle, ids: List<String>?,
            flags: Int = LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC or LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED or
                    LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST): List<DeepShortcut> {
        // A null package or id list leaves that filter off, so the query spans all packages or all
        // ids.
        val query = LauncherApps.ShortcutQuery().setPackage(packageName).setShortcutIds(ids).setQueryFlags(flags)
        return try {
            // A null list from getShortcuts becomes an empty one.
            launcherApps.getShortcuts(query, user).orEmpty().map { DeepShortcut(launcherApps, it) }
        } catch (e: SecurityException) {
            // Only the default home app may read shortcuts.
            emptyList()
        }
    }
}

/** The launcher's icon density and the icons of other packages' resources. */
class LauncherIcons(private val context: Context) {
    fun iconDensity(): Int = context.getSystemService(ActivityManager::class.java).launcherLargeIconDensity

    fun iconCache() = this

    /**
     * getIdentifier gives 0 for an unknown name, and the lookup of 0 throws
     * Resources.NotFoundException, which yields null here.
     */
    fun loadShortcutIcon(resource: Intent.ShortcutIconResource): Drawable? = try {
        val resources = context.packageManager.getResourcesForApplication(resource.packageName)
        resources.getDrawableForDensity(resources.getIdentifier(resource.resourceName, null, null), iconDensity(), null)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    } catch (e: Resources.NotFoundException) {
        null
    }
}

/** What loading a shortcut's icon needs: the icon cache, the shortcut sources and the icon factory. */
class ShortcutEnvironment(
    val context: Context,
    val store: DiskCache,
    val deepShortcuts: LauncherShortcutSource,
    val launcher: LauncherIcons,
    val shortcutSource: SavedShortcuts,
    val iconFactory: ShortcutIconLoader,
) {
    /** The icon drawn into a bitmap of the launcher's icon size; null without a drawable. */
    fun buildResult(shortcut: ShortcutRecord, drawable: Drawable?, isAdaptive: Boolean, isLegacy: Boolean): BitmapDrawable? {
        drawable ?: return null
        // 48 dp in pixels, truncated: a density of 2.625 gives 126.
        val size = (48 * context.resources.displayMetrics.density).toInt()
        // The bitmap is always square, so a non-square drawable is stretched to fit.
        return BitmapDrawable(context.resources, drawable.toBitmap(size, size, Bitmap.Config.ARGB_8888))
    }
}

/** Loads the request's icon (the load that [loadCachedBitmap] falls back to). */
fun loadIconTask(owner: ShortcutRequest, cache: ShortcutEnvironment, preferDisk: Boolean, skipCache: Boolean):
        suspend CoroutineScope.() -> BitmapDrawable? = { cache.getIcon(owner, preferDisk, skipCache) }

/** Stores a loaded icon as PNG bytes under the request's key: on disk too when [toDisk]. */
fun storeIconTask(icon: BitmapDrawable, owner: ShortcutRequest, toDisk: Boolean, cache: ShortcutEnvironment):
        suspend CoroutineScope.() -> Unit = {
    val bytes = ByteArrayOutputStream()
    icon.bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes)
    cache.store.put(owner.context.key, bytes.toByteArray(), toDisk)
}

/** A drawable with a blurred-looking shadow offset under it; it keeps its own tint. */
class DropShadowDrawable(
    private val drawable: Drawable,
    private val radius: Int,
    private val dx: Int,
    private val dy: Int,
    shadowColor: Int,
    private val scale: Float,
    inset: Boolean,
) : Drawable() {
    /**
     * newDrawable gives a separate instance, and mutate keeps the filter off drawables sharing its
     * state. No constant state means no shadow.
     */
    private val shadow = drawable.constantState?.newDrawable()?.mutate()?.apply {
        colorFilter = PorterDuffColorFilter(shadowColor, PorterDuff.Mode.SRC_IN)
    }

    override fun onBoundsChange(bounds: android.graphics.Rect) {
        // Both are shrunk by scale, then by radius: 100 px wide, scale 0.9 and radius 6 give 84.
        // The shadow has the same size, shifted by dx and dy.
        val w = (bounds.width() * scale).toInt() - radius
        val h = (bounds.height() * scale).toInt() - radius
        drawable.setBounds(bounds.left, bounds.top, bounds.left + w, bounds.top + h)
        shadow?.setBounds(bounds.left + dx, bounds.top + dy, bounds.left + dx + w, bounds.top + dy + h)
    }

    override fun draw(canvas: Canvas) {
        // Shadow first, so the drawable covers it.
        shadow?.draw(canvas)
        drawable.draw(canvas)
    }

    override fun setTintList(tint: android.content.res.ColorStateList?) {
    }

    /**
     * Alpha and colour filter reach only the drawable. The shadow keeps its own filter.
     */
    override fun setAlpha(alpha: Int) {
        drawable.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable.colorFilter = colorFilter
    }

    /**
     * Translucent, since the shadow and the offset leave parts of the bounds uncovered.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
