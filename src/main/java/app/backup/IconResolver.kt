package app.backup

import android.content.ComponentName
import android.content.Context
import android.graphics.drawable.Drawable
import dralalio.launcher.R
import dralalio.launcher.util.exception.ServerConnectionException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.backup.KoinComponent
import org.koin.core.component.inject

/**
 * Resolves icons for launcher items by turning a package name or key into a drawable resource id,
 * then passing that id and a lazy loader for the real drawable to an IconFetcher on the IO
 * dispatcher.
 */
class IconResolver(
    host: IconHost,
    private val item: IconItem,
    private val tag: String
) : KoinComponent, IconResolverApi {
    override val source: String
        get() = tag

    /**
     * The client is taken lazily. It is first reached through value in classify or
     * resolveFromPackages, and only for packages that have no entry in appIcons.
     */
    private val resolverLazy = inject<CategorizationClient>()
    private val appIcons = IconMaps.createAppIcons()
    private val categoryIcons = IconMaps.createCategoryIcons()
    private val shortcutIcons = IconMaps.createShortcutIcons()
    private val drawableSource = KeyUtils.createDrawableSource(host)

    private val iconFetcher = IconFetcher(
        item = item,
        host = host,
        drawableSource = drawableSource
    )

    /**
     * When item.usesFallback is false, both fields hold the same fetcher, so the fallback flag
     * given to fetchIcon and resolveByKey changes nothing.
     */
    private val fallbackFetcher: IconFetcher =
        if (item.usesFallback) {
            IconFetcher(
                item = item,
                host = host,
                drawableSource = drawableSource,
                mode = 1
            )
        } else {
            iconFetcher
        }

    override suspend fun loadName() = item.name

    suspend fun classify(packageName: String): IconKind =
        if (packageName in appIcons) {
            IconKind.INDIVIDUAL
        } else {
            // Without a server connection the package has no known categories.
            val categories = try {
                resolverLazy.value.resolvePackages(packageName, true)
            } catch (e: ServerConnectionException) {
                emptyList<String>()
            }
            // This uses the same test as resolveFromPackages. CATEGORY is returned exactly when
            // resolveFromPackages would pick a category icon rather than the unknown-app drawable.
            if (categories.any { categoryIcons[it] != null }) {
                IconKind.CATEGORY
            } else {
                IconKind.FALLBACK
            }
        }

    /**
     * The id is chosen in order: the package's own icon, then the icon of the first returned
     * category found in categoryIcons, else ic_ip_act_unknown_app. For example, if categories
     * ["x","y"] come back and only "y" has an icon, y's icon is used. Only
     * ServerConnectionException is caught; other exceptions from the client propagate.
     */
    suspend fun resolveFromPackages(packageName: String): Int {
        appIcons[packageName]?.let { return it }
        val categories = try {
            resolverLazy.value.resolvePackages(packageName, true)
        } catch (e: ServerConnectionException) {
            emptyList<String>()
        }
        return categories.firstNotNullOfOrNull { categoryIcons[it] }
            ?: R.drawable.ic_ip_act_unknown_app
    }

    override suspend fun loadIcon(
        context: Context,
        target: Any,
        cache: IconCache,
        size: Int,
        fallback: Boolean
    ): Drawable? = when (target) {
        is SystemItem -> {
            val key = IconKeyFactory.keyOf(target)
            // Only SystemItem kinds 21 and 24 have icons; any other kind yields null without
            // fetching.
            val iconId = when (target.kind) {
                21 -> R.drawable.ic_ip_act_settings
                24 -> R.drawable.ic_ip_act_recently_installed
                else -> null
            }
            if (iconId == null) {
                null
            } else {
                fetchIcon(iconId, size, key, { cache.getDrawable(it) }, fallback)
            }
        }
        is ComponentItem -> resolveComponent(target.info, { cache.getDrawable(it) }, size, fallback)
        is ShortcutRequest -> resolveItem(target.shortcutInfo(), cache, size, fallback)
        else -> {
            val key = IconKeyFactory.keyOf(target)
            resolveByKey((target as TargetItem).target.source, key, size, { cache.getDrawable(it) }, fallback)
        }
    }

    override suspend fun getIcon(entry: ItemInfo, drawable: Drawable?, size: Int, fallback: Boolean): Drawable? {
        // The cache's lambda ignores its argument and returns the supplied drawable, so every
        // fetch during this call yields that same drawable, null included.
        val cache = IconCache { drawable }
        return resolveItem(entry, cache, size, fallback)
    }

    suspend fun resolveItem(
        entry: ItemInfo,
        cache: IconCache,
        size: Int,
        fallback: Boolean
    ): Drawable? {
        val owner = IconKeyFactory.ownerOf(entry)
        val key = IconKey(entry.source, owner)
        // Type 0 items from the launcher's own package get the slash icon. Types 3 and 4 get fixed
        // folder and link icons with no package or category lookup. Every other type, and type 0
        // from other packages, goes through resolveByKey.
        return when (entry.itemType()) {
            0 -> {
                if (entry.source == "dralalio.launcher") {
                    fetchIcon(R.drawable.ic_ip_act_slash, size, key, { cache.getDrawable(it) }, fallback)
                } else {
                    resolveByKey(entry.source, key, size, { cache.getDrawable(it) }, fallback)
                }
            }
            3 -> fetchIcon(R.drawable.ic_ip_act_folder, size, key, { cache.getDrawable(it) }, fallback)
            4 -> fetchIcon(R.drawable.ic_ip_act_link_diagonal, size, key, { cache.getDrawable(it) }, fallback)
            else -> resolveByKey(entry.source, key, size, { cache.getDrawable(it) }, fallback)
        }
    }

    /**
     * The key pairs the package name with the ComponentInfo itself. Components of one package
     * therefore get distinct keys but resolve to the same icon id.
     */
    override suspend fun resolveComponent(
        component: ComponentInfo,
        fetch: (Context) -> Drawable?,
        size: Int,
        fallback: Boolean
    ): Drawable? =
        resolveByKey(
            component.componentName.packageName,
            IconKey(component.componentName.packageName, component),
            size,
            fetch,
            fallback
        )

    /**
     * Every target is accepted; loadIcon takes any target that is not a system item, component or
     * shortcut request as a [TargetItem].
     */
    override fun accepts(target: Any): Boolean = true

    /**
     * resolveFromPackages runs in the caller's context, and it may call the categorization client.
     * Only the fetch itself moves to Dispatchers.IO. The loader is not run here; it runs only if
     * the fetcher invokes it.
     */
    suspend fun resolveByKey(
        packageName: String,
        key: IconKey,
        size: Int,
        fetch: (Context) -> Drawable?,
        fallback: Boolean
    ): Drawable? {
        val iconId = resolveFromPackages(packageName)
        // This loader is keyed by the package name, while the loader in fetchIcon is keyed by the
        // IconKey.
        val loader: suspend () -> Drawable? = { drawableSource.load(packageName, fetch) }
        return withContext(Dispatchers.IO) {
            (if (fallback) fallbackFetcher else iconFetcher).fetch(iconId, size, key, loader)
        }
    }

    // Keys carry a "cat_", "app_" or "act_" prefix in front of the name they refer to.
    override suspend fun resolveIconFor(
        key: String,
        iconKey: IconKey,
        size: Int,
        fetch: (Context) -> Drawable?,
        fallback: Boolean
    ): Drawable? {
        // The new key keeps iconKey.key but wraps the string key and the original IconKey as its
        // owner.
        val ownedKey = IconKey(iconKey.key, IconOwner(key, iconKey))
        return when {
            // cat_ and act_ keys go through resolveDrawableId, and a name it does not know yields
            // null with no fetch. app_ keys take the package-based path, so "app_a.b" becomes
            // package "a.b" and still falls back to a category icon or the unknown-app icon.
            key.startsWith("cat_") ->
                resolveDrawableId(key)?.let { fetchIcon(it, size, ownedKey, fetch, fallback) }
            key.startsWith("app_") ->
                resolveByKey(key.substring(4), ownedKey, size, fetch, fallback)
            key.startsWith("act_") ->
                resolveDrawableId(key)?.let { fetchIcon(it, size, ownedKey, fetch, fallback) }
            else -> null
        }
    }

    override val isSupported: Boolean
        get() = true

    override val isDynamic: Boolean
        get() = false

    override fun componentKey(name: ComponentName): String? = appKey(name.packageName)

    /**
     * Keys are returned only for packages in appIcons, so componentKey gives null for packages
     * whose icon would come from a category.
     */
    fun appKey(packageName: String): String? =
        if (packageName in appIcons) "app_$packageName" else null

    override fun categoryKey(category: String): String? =
        if (category in categoryIcons) "cat_$category" else null

    /**
     * "folder" is the only act_ name that resolveDrawableId maps to a drawable.
     */
    override val folderKey: String
        get() = "act_folder"

    /**
     * substring(4) works for every branch because each prefix is exactly four characters long.
     */
    fun resolveDrawableId(key: String): Int? = when {
        key.startsWith("cat_") -> categoryIcons[key.substring(4)]
        key.startsWith("app_") -> appIcons[key.substring(4)]
        key.startsWith("act_") -> {
            when (key.substring(4)) {
                "folder" -> R.drawable.ic_ip_act_folder
                else -> null
            }
        }
        else -> null
    }

    /**
     * No package lookup happens here; the caller supplies the resource id, and the loader fetches
     * by the IconKey.
     */
    suspend fun fetchIcon(
        iconId: Int,
        size: Int,
        key: IconKey,
        fetch: (Context) -> Drawable?,
        fallback: Boolean
    ): Drawable? {
        val loader: suspend () -> Drawable? = { drawableSource.load(key, fetch) }
        return withContext(Dispatchers.IO) {
            (if (fallback) fallbackFetcher else iconFetcher).fetch(iconId, size, key, loader)
        }
    }

    companion object
}
