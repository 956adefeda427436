package app.backup

import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.UserHandle
import android.os.UserManager
import android.util.Log
import androidx.core.content.pm.PackageInfoCompat
import dralalio.launcher.LauncherApplication
import dralalio.launcher.savesystem.Database
import kotlinx.coroutines.coroutineScope

/** What the app database sync reads: preferences, the database, the launcher's activities and the user profiles. */
class AppContext(val context: Context) {
    val prefs: SharedPreferences = LauncherApplication.get(SharedPreferences::class.java)
    val database: Database = LauncherApplication.get(Database::class.java)
    val userScope = UserScope(context)
    val launcherApps = DefaultLauncherAppsProvider(context, userScope)

    /** Whether gone activities can be told from a profile that lists nothing (locked or unavailable). */
    fun loadActivities(): Boolean = launcherApps.activityList.isNotEmpty()

    companion object {
        /** True when the stored row is out of date: the package changed after the row was written, or the row predates the database's last invalidation. */
        @JvmStatic
        fun shouldKeep(info: LauncherActivityInfo, item: AppRecord, packageInfo: PackageInfo, user: UserHandle, userHandles: List<UserHandle>, lastUpdatedDbTime: Long, force: Boolean): Boolean =
            item.versionCode != PackageInfoCompat.getLongVersionCode(packageInfo) ||
                packageInfo.lastUpdateTime > item.lastUpdatedDate || item.lastUpdatedDate < lastUpdatedDbTime
    }
}

/** The database the sync queries. */
internal val Database.appDatabase: Database get() = this

/** The package's info, or null when it isn't installed. */
internal fun PackageManager.getPackageInfo(packageName: String): PackageInfo? = try {
    getPackageInfo(packageName, 0)
} catch (e: PackageManager.NameNotFoundException) {
    null
}

/** A stored App row as the sync reads it. */
class AppRecord {
    lateinit var packageName: String
    lateinit var className: String
    var user = 0L
    var flags = 0
    var versionCode = 0L
    var lastUpdatedDate = 0L
    var installDate = 0L
}

/** The sync's verdict on each activity: rows to write, delete, mark gone and hide. */
class AppChangeResult(
    val shouldUpdateDbSet: Set<ActivityKey>,
    val shouldDeleteDbSet: Set<ActivityKey>,
    val shouldDisableDbSet: Set<ActivityKey>,
    val shouldHideDbSet: Set<ActivityKey>,
    val supportFrozen: Boolean,
)

/** The device's user profiles and their serial numbers. */
class UserScope(context: Context) {
    private val userManager = context.getSystemService(UserManager::class.java)

    val userHandles: List<UserHandle> get() = userManager.userProfiles

    fun getSerial(user: UserHandle): Long = userManager.getSerialNumberForUser(user)
}

/** The launchable activities of every user profile. */
class DefaultLauncherAppsProvider(context: Context, private val userScope: UserScope) {
    val launcherApps: LauncherApps = context.getSystemService(LauncherApps::class.java)

    val activityList: List<LauncherActivityInfo> get() = userScope.userHandles.flatMap { launcherApps.getActivityList(null, it) }
}

object SesameLog {
    fun log(message: String) {
        Log.d("Launcher", message)
    }
}

/** Brings the App table in line with the launcher's activities and returns the rows the home screen lists. */
class AppListSync(private val appContext: AppContext) {
    suspend fun loadItems(): List<AppEntity> = coroutineScope {
        val result = CheckAppsChangedTask(appContext).run(this)
        val userScope = appContext.userScope
        val infos = appContext.launcherApps.activityList.associateBy { ActivityKey(it.componentName, userScope.getSerial(it.user)) }
        val pm = appContext.context.packageManager
        val dao = appContext.database.appDao()
        appContext.database.runInTransaction {
            for (key in result.shouldUpdateDbSet) {
                val info = infos[key] ?: continue
                write(dao, key, info, pm.getPackageInfo(key.component.packageName))
            }
            for (key in result.shouldDisableDbSet) dao.addFlags(key.component.packageName, key.component.className, key.user, AppEntity.FLAG_DISABLED)
            for (key in result.shouldHideDbSet) dao.addFlags(key.component.packageName, key.component.className, key.user, AppEntity.FLAG_HIDDEN)
            for (key in result.shouldDeleteDbSet) dao.delete(key.component.packageName, key.component.className, key.user)
        }
        dao.listed()
    }

    private fun write(dao: AppDao, key: ActivityKey, info: LauncherActivityInfo, packageInfo: PackageInfo?) {
        val component: ComponentName = key.component
        val stored = dao.find(component.packageName, component.className, key.user)
        val app = AppEntity(stored?.id ?: 0, AppKey(component.packageName), component.className)
        app.user = key.user
        app.label = info.label.toString()
        // A row written again is listed again: the activity is back.
        app.flags = (stored?.flags ?: 0) and AppEntity.FLAG_DISABLED.inv()
        app.versionCode = packageInfo?.let { PackageInfoCompat.getLongVersionCode(it) } ?: 0L
        app.lastUpdatedDate = System.currentTimeMillis()
        app.installDate = packageInfo?.firstInstallTime ?: info.firstInstallTime
        dao.upsert(app)
    }
}
