package dralalio.launcher.ui

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.LauncherApps
import android.os.UserHandle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.backup.ActionHost
import app.backup.AppContext
import app.backup.AppEntity
import app.backup.AppItem
import app.backup.ItemHolder
import app.backup.AppListSync
import app.backup.ItemListViewModel
import app.backup.LoadItemsAction
import app.backup.ViewActionLambda
import dralalio.launcher.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The home screen's list of apps: the App table's rows by label, synced at start and whenever a
 * package is added, removed or changed; a tap starts the app.
 */
class HomeAppList(context: Context, listView: RecyclerView, private val scope: CoroutineScope) {
    val adapter = AppListAdapter()
    private val appContext = AppContext(context.applicationContext)
    val viewModel = ItemListViewModel(AppListSync(appContext), adapter)
    private val syncLock = Mutex()
    private val options = HomeAppOptions(context, this, scope)

    private val packageCallback = object : LauncherApps.Callback() {
        override fun onPackageRemoved(packageName: String, user: UserHandle) = refresh()
        override fun onPackageAdded(packageName: String, user: UserHandle) = refresh()
        override fun onPackageChanged(packageName: String, user: UserHandle) = refresh()
        override fun onPackagesAvailable(packageNames: Array<out String>, user: UserHandle, replacing: Boolean) = refresh()
        override fun onPackagesUnavailable(packageNames: Array<out String>, user: UserHandle, replacing: Boolean) = refresh()
    }

    init {
        listView.layoutManager = LinearLayoutManager(context)
        listView.adapter = adapter
        adapter.onLongPress = options::show
        appContext.launcherApps.launcherApps.registerCallback(packageCallback)
        refresh()
    }

    fun refresh() {
        scope.launch {
            syncLock.withLock { LoadItemsAction(viewModel).invoke() }
        }
    }

    fun destroy() {
        appContext.launcherApps.launcherApps.unregisterCallback(packageCallback)
    }
}

class AppListAdapter : RecyclerView.Adapter<AppRowHolder>() {
    var apps: List<AppEntity> = emptyList()
        private set
    var onLongPress: (AppRowHolder) -> Unit = {}

    fun submit(apps: List<AppEntity>) {
        this.apps = apps
        notifyDataSetChanged()
    }

    override fun getItemCount() = apps.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AppRowHolder(LayoutInflater.from(parent.context).inflate(R.layout.home_app_row, parent, false))

    override fun onBindViewHolder(holder: AppRowHolder, position: Int) {
        holder.bind(apps[position])
        holder.itemView.setOnLongClickListener { onLongPress(holder); true }
    }
}

/** One app's row: its label; a tap starts its activity, a long press opens its options. */
class AppRowHolder(view: View) : ItemHolder(view) {
    val label: TextView = view.findViewById(R.id.app_label)
    override lateinit var item: AppItem

    fun bind(app: AppEntity) {
        label.text = app.label
        item = AppItem.of(itemView.context, app)
        itemView.setOnClickListener { view ->
            val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(ComponentName(app.appKey.packageName, app.className))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
            ViewActionLambda(ActionHost(view.context, intent), 0).invoke(null, view, app, null)
        }
    }
}
