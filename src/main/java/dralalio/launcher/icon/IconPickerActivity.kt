package dralalio.launcher.icon

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.ContextThemeWrapper
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.backup.AppEntity
import app.backup.CanvasScope
import app.backup.ComponentImpl
import app.backup.CustomIconEntity
import app.backup.CustomIconSelection
import app.backup.IconCacheProvider
import app.backup.IconDrawer
import app.backup.IconPackInfo
import app.backup.IconPickerHost
import app.backup.IconSet
import app.backup.ItemKey
import app.backup.LauncherItem
import app.backup.PackRow
import app.backup.PickerContext
import app.backup.PreferenceScreen
import app.backup.RenderState
import app.backup.SettingsScreenAction
import app.backup.ThemeColors
import app.backup.XmlIconPack
import dralalio.launcher.LauncherApplication
import dralalio.launcher.R
import dralalio.launcher.savesystem.Database
import dralalio.launcher.ui.HomePalette
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Custom icons one app at a time: the listed apps, then the installed icon packs' icons for the one
 * tapped; the icon tapped is stored as the app's custom icon (a `CustomIcon` row).
 */
class IconPickerActivity : Activity(), IconPickerHost {
    private val scope = MainScope()
    /**
     * This runs at construction, which relies on the application's onCreate having started Koin
     * already.
     */
    private val database = LauncherApplication.get(Database::class.java)
    private val provider = LauncherApplication.get(IconCacheProvider::class.java)
    /**
     * There is no app in the context until one is tapped.
     */
    private var pickerContext = PickerContext(null)
    private lateinit var list: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(ScrollView(this).apply { addView(list) })
        setTitleRes(R.string.edit_icons_individually)
        // restoreState does nothing, so a recreated activity starts again at the app list.
        restoreState(savedInstanceState)
        scope.launch {
            // The query runs on IO; the sorting and views happen back on the main thread.
            val apps = withContext(Dispatchers.IO) { database.appDao().listed() }.sortedBy { it.label }
            for (app in apps) {
                list.addView(TextView(this@IconPickerActivity).apply {
                    text = app.label
                    setPadding(32, 24, 32, 24)
                    setOnClickListener { showIcons(app) }
                })
            }
        }
    }

    override fun onDestroy() {
        // Cancelling stops pending loads before they touch views of a destroyed activity.
        scope.cancel()
        super.onDestroy()
    }

    /**
     * The change icon page for [app] ([SettingsScreenAction] 0): the installed packs, and the reset row while the app has
     * a custom icon; a pack's row shows its icons.
     */
    private fun showIcons(app: AppEntity) = scope.launch {
        // getAppPickerContext answers for this app from here on.
        pickerContext = PickerContext(app)
        // Type 0 with the app's id is the same key that pick writes and reset deletes.
        val custom = withContext(Dispatchers.IO) { database.customIconDao().getForItem(app.id, 0) }
        val item = object : LauncherItem(app.label) {
            override fun hasAppInfo() = true
            // Answers whether the app has a custom icon row.
            override fun isIconPack() = custom != null
        }
        val icons = IconSet(this@IconPickerActivity)
        // custom!! throws if onReset runs while the app has no custom icon.
        icons.onReset = { reset(custom!!) }
        val page = PreferenceScreen(this@IconPickerActivity)
        SettingsScreenAction(item, icons, null, provider.iconPackStore.installedPacks(), ComponentImpl(), 0).invoke(page)
        // The returned key must be a PackRow with a pack, or this throws.
        page.onReturn = { key: Any? -> showPackIcons(app, (key as PackRow).pack!!) }
        title = page.title
        // The page replaces the app list in place; there is no back step to the list.
        list.removeAllViews()
        list.addView(page.render())
    }

    /** The icons of [info] for [app]; a tap stores the one tapped. */
    private fun showPackIcons(app: AppEntity, info: IconPackInfo) {
        list.removeAllViews()
        // A pack that is not cached or not an XmlIconPack leaves an empty page, since the list is
        // already cleared.
        val pack = provider.getCachedIconPack(info.packageName) as? XmlIconPack ?: return
        // The icons are drawn on the picked theme colour's dark tone, as the home screen shows them.
        val plate = HomePalette.pickedPalette(PreferenceManager.getDefaultSharedPreferences(this))?.darkTone ?: Color.TRANSPARENT
        // Several components can name the same drawable; each one is shown once.
        for (name in pack.components.values.distinct()) {
            val id = pack.data.getIdentifier(name, "drawable", pack.packageName)
            // getIdentifier returns 0 for a name the pack lacks; those names are skipped.
            if (id == 0) continue
            list.addView(ImageView(this).apply {
                setImageBitmap(thumbnail(pack, id, plate))
                contentDescription = name
                setOnClickListener { pick(app, pack.packageName, name) }
            })
        }
    }

    /** The pack's icon [id] drawn on [plate] ([IconDrawer] 0). */
    private fun thumbnail(pack: XmlIconPack, id: Int, plate: Int): Bitmap {
        // 48 dp in pixels: at density 2.75 this is 132 px square.
        val size = (48 * resources.displayMetrics.density).toInt()
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        // Resources are the pack's, so the id resolves in the pack rather than in this app.
        val packContext = object : ContextThemeWrapper(this, theme) {
            override fun getResources() = pack.data
        }
        IconDrawer(RenderState(packContext, null), id, size, ThemeColors(plate)).invoke(CanvasScope(Canvas(bitmap)))
        return bitmap
    }

    /** The app goes back to its own icon: its custom icon rows go. */
    private fun reset(custom: CustomIconEntity) = scope.launch {
        // Deletes by the row's item key, so every custom icon row for that item goes.
        withContext(Dispatchers.IO) { database.customIconDao().deleteForItem(custom.key.id, custom.key.type) }
        finish()
    }

    /** The icon is the app's ([CustomIconEntity]), and the pick waits to be sent by the upload ([CustomIconSelection]). */
    private fun pick(app: AppEntity, packageName: String, name: String) = scope.launch {
        withContext(Dispatchers.IO) {
            // An empty string stands for no launcher-wide icon pack.
            val launcherIppn = provider.getIconPackPackage() ?: ""
            val now = System.currentTimeMillis()
            // One transaction, so the icon and its pending selection are stored together or not at
            // all.
            database.runInTransaction {
                database.customIconDao().insert(CustomIconEntity(0, ItemKey(app.id, 0), name, packageName, app.className, packageName,
                    launcherIppn, 0, now))
                database.customIconDao().insert(CustomIconSelection(0, ItemKey(app.id, 0), name, packageName, app.className, packageName,
                    launcherIppn, 0, now))
            }
        }
        // The activity closes only after the write completes, so one pick ends the picker.
        finish()
    }

    override fun openUri(uri: Uri) = startActivity(Intent(Intent.ACTION_VIEW, uri))

    override fun getAppPickerContext() = pickerContext

    override fun setTitleRes(titleRes: Int) = setTitle(titleRes)

    override fun restoreState(savedInstanceState: Bundle?) {
    }
}
