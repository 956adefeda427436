package dralalio.launcher.ui

import app.backup.DiacriticMode
import app.backup.Holder
import java.text.Normalizer
import android.content.Context
import android.content.pm.LauncherApps
import android.app.ActivityOptions
import android.os.UserHandle
import android.service.notification.StatusBarNotification
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.room.InvalidationTracker
import androidx.recyclerview.widget.RecyclerView
import app.backup.Analytics
import app.backup.AppContext
import app.backup.AppEntity
import app.backup.AppItem
import app.backup.BaseIconItem
import app.backup.DataFlowSource
import app.backup.FlowMode
import app.backup.RubberBandLayoutHost
import kotlinx.coroutines.flow.MutableSharedFlow
import app.backup.IconCacheProvider
import app.backup.IconLoader
import app.backup.IconSource
import app.backup.ColorPalette
import app.backup.ResolveContinuation
import app.backup.ResolveRequest
import app.backup.ResolveResult
import app.backup.SingleCharacterParser
import app.backup.TextIconOptions
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import kotlinx.coroutines.coroutineScope
import app.backup.ItemHolder
import app.backup.ItemKey
import dralalio.launcher.savesystem.Database
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.backup.loadDrawableWithFallback
import dralalio.launcher.LauncherApplication
import app.backup.AppListSync
import app.backup.ItemListViewModel
import app.backup.LoadItemsAction
import app.backup.NotificationActionSpec
import app.backup.PackageSyncItem
import app.backup.AppNotifications
import app.backup.WorkDispatchers
import app.backup.refreshHome
import app.backup.syncItem
import app.backup.cancelNotification
import app.backup.notificationText
import app.backup.cancelAppNotifications
import app.backup.replyAction
import app.backup.send
import dralalio.launcher.R
import dralalio.launcher.notification.NotificationListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The home screen's list of apps: the App table's rows by label, synced at start and whenever a
 * package is added, removed or changed; a tap starts the app. Each row shows the app's notifications,
 * to reply to and dismiss.
 */
class HomeAppList(private val home: HomeActivity, listView: RecyclerView, private val scope: CoroutineScope) : RubberBandLayoutHost, DataFlowSource {
    private val context: Context = home
    val adapter = AppListAdapter(scope, LauncherApplication.get(Analytics::class.java))
    private val appContext = AppContext(context.applicationContext)
    val viewModel = ItemListViewModel(AppListSync(appContext), adapter)
    /**
     * The lock serialises package syncs and loads, so a load never reads the App table while a
     * package's rows are half synced, and two loads never interleave.
     */
    private val syncLock = Mutex()
    private val options = HomeAppOptions(context, this, scope)
    private val lists = ArrayList<MutableSharedFlow<List<AppEntity>>>()

    private val packageCallback = object : LauncherApps.Callback() {
        override fun onPackageRemoved(packageName: String, user: UserHandle) = sync(user, packageName)
        override fun onPackageAdded(packageName: String, user: UserHandle) = sync(user, packageName)
        override fun onPackageChanged(packageName: String, user: UserHandle) = sync(user, packageName)
        // An availability change syncs every listed package, whether or not it is being replaced.
        override fun onPackagesAvailable(packageNames: Array<out String>, user: UserHandle, replacing: Boolean) = sync(user, *packageNames)
        override fun onPackagesUnavailable(packageNames: Array<out String>, user: UserHandle, replacing: Boolean) = sync(user, *packageNames)
    }

    /** A new custom icon redraws the rows. */
    private val customIcons = object : InvalidationTracker.Observer("CustomIcon") {
        override fun onInvalidated(tables: Set<String>) {
            // Room calls the observer off the main thread. The adapter is touched on the scope,
            // which runs on the main thread.
            scope.launch { adapter.notifyDataSetChanged() }
        }
    }

    init {
        listView.layoutManager = LinearLayoutManager(context)
        listView.adapter = adapter
        adapter.onLongPress = options::show
        appContext.launcherApps.launcherApps.registerCallback(packageCallback)
        LauncherApplication.get(Database::class.java).invalidationTracker.addObserver(customIcons)
        refresh()
        // This collects until the home screen's scope is cancelled.
        scope.launch { NotificationListener.shown.collect { adapter.submitNotifications(it) } }
    }

    /** Brings the packages' rows up to date, then lists the apps again. */
    private fun sync(user: UserHandle, vararg packageNames: String) {
        scope.launch {
            syncLock.withLock {
                // Only the syncing runs on the background dispatcher. The load that follows runs
                // back on the scope's thread, still under the lock.
                withContext(WorkDispatchers.background) {
                    for (packageName in packageNames) viewModel.repository.syncItem(PackageSyncItem(packageName, appContext.userScope.getSerial(user)))
                }
                LoadItemsAction(viewModel).invoke()
            }
        }
    }

    /** Lists the apps again; a failed load is reported and the list stays ([refreshHome]). */
    fun refresh() {
        scope.launch { home.refreshHome() }
    }

    /** The list's loads: each collection loads the App table's rows and shows them. */
    fun refreshState(): Flow<List<AppEntity>> = flow {
        syncLock.withLock { LoadItemsAction(viewModel).invoke() }
        emit(viewModel.items)
    }

    /** A flow of the lists shown from now on; it replays the last [replay] to a new collector. */
    override fun createFlow(replay: Int, mode: FlowMode): Flow<List<AppEntity>> = MutableSharedFlow<List<AppEntity>>(replay).also { lists += it }

    /** Hands a shown list to the flows. */
    fun publish(apps: List<AppEntity>) {
        // Each flow emits in its own coroutine, so a slow collector on one flow neither holds up
        // the others nor blocks the caller.
        for (flow in lists) scope.launch { flow.emit(apps) }
    }

    fun destroy() {
        // Both the callback and the observer refer to this list and, through it, to the activity.
        appContext.launcherApps.launcherApps.unregisterCallback(packageCallback)
        LauncherApplication.get(Database::class.java).invalidationTracker.removeObserver(customIcons)
    }
}

class AppListAdapter(private val scope: CoroutineScope, val analytics: Analytics) : RecyclerView.Adapter<AppRowHolder>() {
    var apps: List<AppEntity> = emptyList()
        private set
    var onLongPress: (AppRowHolder) -> Unit = {}

    /** Hears each new list of apps. */
    var onSubmit: (List<AppEntity>) -> Unit = {}

    /** The posted notifications by package and profile. */
    var notifications: Map<Pair<String, UserHandle>, List<StatusBarNotification>> = emptyMap()
        private set

    fun submit(apps: List<AppEntity>) {
        this.apps = apps
        notifyDataSetChanged()
        onSubmit(apps)
    }

    fun submitNotifications(notifications: List<StatusBarNotification>) {
        // Notifications are keyed by package and profile, so the same app in a work profile keeps
        // its own.
        this.notifications = notifications.groupBy { it.packageName to it.user }
        notifyDataSetChanged()
    }

    override fun getItemCount() = apps.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AppRowHolder(LayoutInflater.from(parent.context).inflate(R.layout.home_app_row, parent, false), scope, analytics)

    override fun onBindViewHolder(holder: AppRowHolder, position: Int) {
        val app = apps[position]
        // An app with no notifications binds an empty list, which hides clear-all.
        holder.bind(app, notifications[app.appKey.packageName to BaseIconItem.profile(holder.itemView.context, app)].orEmpty())
        holder.label.setOnLongClickListener { onLongPress(holder); true }
    }
}

/**
 * One app's row: its label and its notifications; a tap on the label starts its activity, a long
 * press opens its options.
 */
class AppRowHolder(view: View, private val scope: CoroutineScope, private val analytics: Analytics) : ItemHolder(view) {
    val label: TextView = view.findViewById(R.id.app_label)
    val notificationList: LinearLayout = view.findViewById(R.id.app_notifications)
    val clearAll: View = view.findViewById(R.id.app_notifications_clear)
    override lateinit var item: AppItem

    /** The app's icon before its label: the icon pack's, else its own. */
    private fun showIcon(app: AppEntity) {
        val context = itemView.context
        val activity = context.getSystemService(LauncherApps::class.java).getActivityList(app.appKey.packageName, BaseIconItem.profile(context, app))
            .firstOrNull { it.componentName.className == app.className } ?: return
        val source = IconSource(context, scope)
        val loader = IconLoader(activity, LauncherApplication.get(IconCacheProvider::class.java), source, ItemKey(app.id, 0),
            LauncherApplication.get(Database::class.java).customIconDao())
        scope.launch {
            // When no icon is found, the letter icon is used. If the label has no letter either,
            // icon is null.
            val icon = withContext(Dispatchers.IO) { loadDrawableWithFallback(loader, context) } ?: letterIcon(app, source)
            // setCompoundDrawablesRelative draws with the drawable's own bounds. Without this, the
            // icon would have empty bounds and show nothing.
            icon?.setBounds(0, 0, source.size(), source.size())
            // a row bound to another app since keeps that app's icon
            if (item.app.activityKey == app.activityKey) label.setCompoundDrawablesRelative(icon, null, null, null)
        }
    }

    /**
     * The letter as the alphabet of the user's languages has it ([Holder]'s locale letters): a letter those languages keep
     * as their own (Swedish Å, Ä, Ö) stays, another one shows its base letter (É as E).
     */
    private fun alphabetLetter(letter: Char): Char {
        val letters = Holder(5).secondary as Map<*, *>
        if (letters[letter.lowercaseChar()] == DiacriticMode.DISTINCT) return letter
        // The lookup key is lowercase, so É and é share an entry while the returned letter keeps
        // its case. NFD turns "É" into "E" plus a combining accent, and [0] keeps the "E".
        return Normalizer.normalize(letter.toString(), Normalizer.Form.NFD)[0]
    }

    /** The letter icon of an app without an icon; null when its label has no letter. */
    private suspend fun letterIcon(app: AppEntity, source: IconSource): Drawable? {
        val letter = alphabetLetter(SingleCharacterParser.parseCharacter(app.label) ?: return null)
        // floorMod keeps the index in 0..11 even for a negative hash: a hash of -5 gives 7. The
        // same label always gets the same tint.
        val tint = ColorPalette(12).colorFor(itemView.context, Math.floorMod(app.label.hashCode(), 12))
        val resolve = ResolveContinuation(ResolveRequest(source, null, letter.toString(), TextIconOptions(Typeface.DEFAULT)), tint, null)
        @Suppress("UNCHECKED_CAST")
        return coroutineScope(resolve as suspend CoroutineScope.() -> ResolveResult).fileNameDeferred.await()
    }

    fun bind(app: AppEntity, notifications: List<StatusBarNotification>) {
        label.text = app.label
        // item is set before showIcon, because the icon coroutine checks item's activity when it
        // finishes.
        item = AppItem.of(itemView.context, app)
        showIcon(app)
        // Rows are recycled, so the previous app's notification views must go first.
        notificationList.removeAllViews()
        for (sbn in notifications) {
            val row = LayoutInflater.from(itemView.context).inflate(R.layout.home_notification, notificationList, false)
            row.findViewById<TextView>(R.id.notification_text).text = notificationText(sbn)
            row.findViewById<View>(R.id.notification_dismiss).setOnClickListener {
                // While the listener is not connected, instance is null and the tap does nothing.
                NotificationListener.instance?.let { cancelNotification(it, sbn.key) }
            }
            val field = row.findViewById<EditText>(R.id.notification_reply)
            val send = row.findViewById<Button>(R.id.notification_send)
            val reply = replyAction(sbn.notification)
            field.visibility = if (reply == null) View.GONE else View.VISIBLE
            send.visibility = field.visibility
            if (reply != null) {
                val spec = NotificationActionSpec(reply, reply.label, analytics, ActivityOptions.makeBasic().toBundle())
                send.text = spec.label
                send.setOnClickListener {
                    spec.send(it.context, field.text.toString())
                    // The field empties after each send, ready for the next reply.
                    field.text = null
                }
            }
            notificationList.addView(row)
        }
        clearAll.visibility = if (notifications.isEmpty()) View.GONE else View.VISIBLE
        // The listener is set again on every bind, so it always clears the app the row now shows.
        clearAll.setOnClickListener {
            NotificationListener.instance?.let { scope.launch { cancelAppNotifications(AppNotifications(it, app.appKey.packageName, BaseIconItem.profile(itemView.context, app))) } }
        }
        label.setOnClickListener { view -> BaseIconItem.launch(app, view) }
    }
}
