package dralalio.launcher.icon

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.backup.AppEntity
import app.backup.CustomIconEntity
import app.backup.IconCacheProvider
import app.backup.IconPickerHost
import app.backup.ItemKey
import app.backup.PickerContext
import app.backup.XmlIconPack
import dralalio.launcher.LauncherApplication
import dralalio.launcher.R
import dralalio.launcher.savesystem.Database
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
    private val database = LauncherApplication.get(Database::class.java)
    private val provider = LauncherApplication.get(IconCacheProvider::class.java)
    private var pickerContext = PickerContext(null)
    private lateinit var list: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(ScrollView(this).apply { addView(list) })
        setTitleRes(R.string.edit_icons_individually)
        restoreState(savedInstanceState)
        scope.launch {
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
        scope.cancel()
        super.onDestroy()
    }

    /** The installed packs' icons for [app]; a tap stores the one tapped. */
    private fun showIcons(app: AppEntity) {
        pickerContext = PickerContext(app)
        list.removeAllViews()
        for (info in provider.iconPackStore.installedPacks()) {
            val pack = provider.getCachedIconPack(info.packageName) as? XmlIconPack ?: continue
            for (name in pack.components.values.distinct()) {
                val id = pack.data.getIdentifier(name, "drawable", pack.packageName)
                if (id == 0) continue
                list.addView(ImageView(this).apply {
                    setImageDrawable(ResourcesCompat.getDrawable(pack.data, id, null))
                    contentDescription = name
                    setOnClickListener { pick(app, pack.packageName, name) }
                })
            }
        }
    }

    private fun pick(app: AppEntity, packageName: String, name: String) = scope.launch {
        withContext(Dispatchers.IO) {
            database.customIconDao().insert(CustomIconEntity(0, ItemKey(app.id, 0), name, packageName, app.className, packageName,
                provider.getIconPackPackage() ?: "", 0, System.currentTimeMillis()))
        }
        finish()
    }

    override fun openUri(uri: Uri) = startActivity(Intent(Intent.ACTION_VIEW, uri))

    override fun getAppPickerContext() = pickerContext

    override fun setTitleRes(titleRes: Int) = setTitle(titleRes)

    override fun restoreState(savedInstanceState: Bundle?) {
    }
}
