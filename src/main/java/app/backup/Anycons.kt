package app.backup

import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import dralalio.launcher.R
import dralalio.launcher.icon.icon_pack.nld_icon_pack.NldConfig
import dralalio.launcher.util.exception.ServerConnectionException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.IOException

/** One of the launcher's own entries, such as Settings (21) or Recently installed (24). */
interface SystemItem {
    val kind: Int
}

/** An item drawn by its activity's component. */
interface ComponentItem {
    val info: ComponentInfo
}

class ComponentInfo(val componentName: ComponentName)

/** An item drawn as the item it stands for. */
interface TargetItem {
    val target: ItemInfo
}

class IconOwner(val key: String, val iconKey: IconKey)

/** How Anycons draws an app: its own icon, its category's, or the unknown-app icon. */
enum class IconKind { INDIVIDUAL, CATEGORY, FALLBACK }

object IconKeyFactory {
    /**
     * The key is the class name and the identity hash, such as "app.backup.AppEntity/12345", so
     * two equal but distinct objects get different keys.
     */
    fun keyOf(target: Any) = IconKey(target.javaClass.name + "/" + System.identityHashCode(target))

    fun ownerOf(entry: ItemInfo): Any = entry
}

/** Anycons' drawings: apps with their own, categories (as the backend names them), launcher actions. */
object IconMaps {
    fun createAppIcons(): Map<String, Int> = mapOf("dralalio.launcher" to R.drawable.ic_ip_app_dralalio_launcher)

    /**
     * Keys must match the category names the categorisation backend returns; a category with no
     * entry has no drawing here.
     */
    fun createCategoryIcons(): Map<String, Int> = mapOf("music" to R.drawable.ic_ip_cat_music, "text_messaging" to R.drawable.ic_ip_cat_text_messaging,
        "banking" to R.drawable.ic_ip_cat_banking, "books" to R.drawable.ic_ip_cat_books, "cloud_storage" to R.drawable.ic_ip_cat_cloud_storage,
        "theme" to R.drawable.ic_ip_cat_theme, "trading" to R.drawable.ic_ip_cat_trading)

    fun createShortcutIcons(): Map<String, Int> = emptyMap()
}

/** The item's own icon, which a drawing may take its colours from. */
class DrawableSource(private val host: IconHost) {
    suspend fun load(packageName: String, fetch: (Context) -> Drawable?): Drawable? = fetch(host.context)

    suspend fun load(key: IconKey, fetch: (Context) -> Drawable?): Drawable? = fetch(host.context)
}

/** What Anycons draws with: the context and the customiser's settings. */
class IconHost(val context: Context, val store: IconStore)

class IconItem(val name: String, val usesFallback: Boolean)

/** The Anycons customiser's settings: the icons' shape (2 circle, 3 squircle, 4 rounded rectangle). */
class IconStore(private val prefs: SharedPreferences) {
    var shape: Int
        get() = prefs.getInt("dralalio.launcher.key.ANYCONS_SHAPE", 3)
        set(value) = prefs.edit().putInt("dralalio.launcher.key.ANYCONS_SHAPE", value).apply()

    /** The style (material by default, dark and thin), kept as its kind and its two options' names. */
    var config: NldConfig
        get() {
            // The stored value is KIND:FIRST:SECOND, as the setter writes it. With nothing stored,
            // material, dark and thin are used, and a value with fewer than three parts throws on
            // destructuring.
            val (kind, first, second) = (prefs.getString("dralalio.launcher.key.ANYCONS_STYLE", null) ?: "MATERIAL:DARK:THIN").split(':')
            // Any kind but OUTLINE reads as material, and valueOf throws on a name that isn't one
            // of the enum's constants.
            return if (kind == "OUTLINE") NldConfig.Outline(NldConfig.Outline.FillType.valueOf(first), NldConfig.Outline.Thickness.valueOf(second))
            else NldConfig.Material(NldConfig.Material.Shade.valueOf(first), NldConfig.Material.Thickness.valueOf(second))
        }
        set(value) = prefs.edit().putString("dralalio.launcher.key.ANYCONS_STYLE", when (value) {
            is NldConfig.Material -> "MATERIAL:" + value.shade + ":" + value.thickness
            is NldConfig.Outline -> "OUTLINE:" + value.fillType + ":" + value.thickness
        }).apply()
}

/** The customiser's style options: each option's icon is a sample drawn in that style. */
open class NldConfigStore(@JvmField val store: IconStore) {
    /** The option's icon: the unknown-app drawing in [config], in the stored shape. */
    suspend fun updateConfig(context: Context, config: NldConfig): Any? {
        val glyph = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_ip_act_unknown_app, context.theme)!!
        // The sample is 96 px square and is drawn at scale 1.
        return StyledIcon(IconFetcher.draw(context, glyph, 96, store.shape, config), null, 1F)
    }
}

/** Draws an Anycon: the drawing on a plate of the stored shape. */
class IconFetcher(private val item: IconItem, private val host: IconHost, private val drawableSource: DrawableSource, private val mode: Int = 0) {
    suspend fun fetch(iconId: Int, size: Int, key: IconKey, loader: suspend () -> Drawable?): Drawable? {
        val context = host.context
        // Only iconId and the stored shape and style decide the result; key and loader play no
        // part, and a missing resource gives null.
        val glyph = ResourcesCompat.getDrawable(context.resources, iconId, context.theme) ?: return null
        return draw(context, glyph, size, host.store.shape, host.store.config)
    }

    companion object {
        /**
         * Opaque (alpha FF); the ring of both styles is drawn in it.
         */
        const val PLATE = 0xFF37474F.toInt()

        /** The glyph on a plate of [shape]: filled with the material shade, or the outline's line, filled faintly or not. */
        fun draw(context: Context, glyph: Drawable, size: Int, shape: Int, config: NldConfig): Drawable {
            // A fresh bitmap on each call; ARGB_8888 keeps the corners outside the plate
            // transparent.
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val bounds = RectF(0f, 0f, size.toFloat(), size.toFloat())
            val plate = Path()
            when (shape) {
                2 -> plate.addOval(bounds, Path.Direction.CW)
                // The corner radius is 35% of size for the squircle and 15% for any other shape;
                // at 96 px that is 33.6 and 14.4 px.
                3 -> plate.addRoundRect(bounds, size * 0.35f, size * 0.35f, Path.Direction.CW)
                else -> plate.addRoundRect(bounds, size * 0.15f, size * 0.15f, Path.Direction.CW)
            }
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            when (config) {
                is NldConfig.Material -> {
                    canvas.drawPath(plate, paint.apply { color = config.shade.color })
                    // A zero width draws no ring; the width is a fraction of size, so the ring
                    // scales with the icon.
                    if (config.thickness.width > 0) canvas.drawPath(plate, Paint(Paint.ANTI_ALIAS_FLAG).apply {
                        style = Paint.Style.STROKE; strokeWidth = size * config.thickness.width; color = PLATE
                    })
                }
                is NldConfig.Outline -> {
                    // The same colour as PLATE at alpha 0x40, about a quarter opacity.
                    if (config.fillType == NldConfig.Outline.FillType.FILLED) canvas.drawPath(plate, paint.apply { color = 0x4037474F })
                    // The stroke is centred on the plate's edge, which touches the bitmap's edge,
                    // so only its inner half shows.
                    canvas.drawPath(plate, Paint(Paint.ANTI_ALIAS_FLAG).apply {
                        style = Paint.Style.STROKE; strokeWidth = size * config.thickness.width; color = PLATE
                    })
                }
            }
            // The glyph takes the middle half: at 96 px, 24 to 72 on both axes.
            glyph.setBounds(size / 4, size / 4, size * 3 / 4, size * 3 / 4)
            glyph.draw(canvas)
            return BitmapDrawable(context.resources, bitmap)
        }
    }
}

/** The app categorisation at the backend: the categories of a package; none is asked for without the user's consent. */
class CategorizationClient(private val client: OkHttpClient, private val prefs: SharedPreferences) {
    /**
     * Runs on the IO dispatcher because execute blocks; cached plays no part.
     */
    suspend fun resolvePackages(packageName: String, cached: Boolean): List<String> = withContext(Dispatchers.IO) {
        // Without consent no request is made, and the answer is an empty list rather than an
        // error.
        if (!prefs.getBoolean("dralalio.launcher.key.PERMISSION_APP_CATEGORIZATION", false)) return@withContext emptyList()
        val url = HttpUrl.Builder().applyServerHost(false).addPathSegments("categories").addQueryParameter("package", packageName).build()
        try {
            val body = client.newCall(Request.Builder().url(url).build()).execute().use {
                // Any non-2xx answer fails with its status code, such as "categorisation answered
                // 503".
                if (!it.isSuccessful) throw ServerConnectionException("categorisation answered " + it.code, null)
                it.body!!.string()
            }
            val categories = JSONObject(body).getJSONArray("categories")
            // For {"categories":["music","books"]} this gives [music, books]. A malformed body
            // throws JSONException, which the catch below doesn't take.
            List(categories.length()) { categories.getString(it) }
        } catch (e: IOException) {
            throw ServerConnectionException("categorisation not reached", e)
        }
    }
}

