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
        /**
         * True when the stored row is out of date: the package changed after the row was written, the row predates the
         * database's last invalidation, or the row was marked gone while its activity is listed again. The package info
         * is this profile's, so another profile's row is always rewritten.
         */
        @JvmStatic
        fun shouldKeep(info: LauncherActivityInfo, item: AppRecord, packageInfo: PackageInfo, user: UserHandle, userHandles: List<UserHandle>, lastUpdatedDbTime: Long, force: Boolean): Boolean =
            ActivityRecordsCompanion.isOutdated(user, item.flags, item.versionCode, item.lastUpdatedDate, packageInfo, lastUpdatedDbTime)
    }
}

/** The database the sync queries. */
internal val Database.appDatabase: Database get() = this

/** The package's info, or null when it isn't installed. */
internal fun PackageManager.getPackageInfo(packageName: String): PackageInfo? = ActivityLauncher.getPackageInfo(this, packageName)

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
class UserScope(context: Context) : UserShortcut {
    private val userManager = context.getSystemService(UserManager::class.java)

    /**
     * Asked for on every read, so profiles added or removed since the last read are seen.
     */
    val userHandles: List<UserHandle> get() = userManager.userProfiles

    /**
     * The App table stores this serial in its user column, not the UserHandle.
     */
    fun getSerial(user: UserHandle): Long = userManager.getSerialNumberForUser(user)

    override fun userHandleCache() = UserHandleCache(userHandles)

    override fun userHandle(serial: Long): UserHandle = userManager.getUserForSerialNumber(serial)
}

/** User profiles by serial number. */
interface UserShortcut {
    fun userHandleCache(): UserHandleCache

    fun userHandle(serial: Long): UserHandle
}

/** The launchable activities of a package. */
interface LauncherAppsProvider {
    fun getActivityList(packageName: String, user: UserHandle): List<LauncherActivityInfo>
}

/** The launchable activities of every user profile. */
class DefaultLauncherAppsProvider(context: Context, private val userScope: UserScope) : LauncherAppsProvider {
    val launcherApps: LauncherApps = context.getSystemService(LauncherApps::class.java)

    override fun getActivityList(packageName: String, user: UserHandle): List<LauncherActivityInfo> = launcherApps.getActivityList(packageName, user)

    /**
     * A null package lists every launchable activity; there is one query per profile.
     */
    val activityList: List<LauncherActivityInfo> get() = userScope.userHandles.flatMap { launcherApps.getActivityList(null, it) }
}

object SesameLog : Logger {
    override fun log(message: String) {
        CallbackRegistry.logger.log(message)
    }

    /**
     * String.format uses the default locale.
     */
    fun log(format: String, vararg args: Any?) = log(String.format(format, *args))
}

/**
 * Brings the App table in line with the launcher's activities and returns the rows the home screen
 * lists: the whole table on the first load ([CheckAppsChangedTask]), one package at a time after
 * that ([syncer], [ActivityUpdateTask]).
 */
class AppListSync(private val appContext: AppContext) : SyncHost {
    private val converter = ActivityRecordConverter(appContext.userScope)
    private var synced = false

    /**
     * Syncs one package per call; any item other than a PackageSyncItem fails the cast.
     */
    override val syncer = ItemSyncer { item, _, _ ->
        ActivityUpdateTask(setOf(item as PackageSyncItem), appContext.launcherApps, ShortcutRequestStore(), null, appContext.database,
            appContext.userScope, null, Transaction(), appContext.context.packageManager, appContext.prefs).run()
    }

    suspend fun loadItems(): List<AppEntity> = coroutineScope {
        // synced is set only after the sync returns, so a sync that throws is tried again on the
        // next call.
        if (!synced) sync(CheckAppsChangedTask(appContext).run(this))
        synced = true
        // Read after the sync, so the first result already holds its writes.
        appContext.database.appDao().listed()
    }

    private fun sync(result: AppChangeResult) {
        val userScope = appContext.userScope
        // Keys are component plus serial, built as the result's ActivityKeys are, so lookups
        // match. An activity listed in two profiles gives two keys.
        val infos = appContext.launcherApps.activityList.associateBy { ActivityKey(it.componentName, userScope.getSerial(it.user)) }
        val pm = appContext.context.packageManager
        val dao = appContext.database.appDao()
        // One transaction: all of the verdict's writes land, or none of them do.
        appContext.database.runInTransaction {
            for (key in result.shouldUpdateDbSet) {
                // An activity no longer listed is skipped rather than written.
                val info = infos[key] ?: continue
                val stored = dao.find(key.component.packageName, key.component.className, key.user)
                // stored is null for a new row; the upsert replaces any row with the same id.
                dao.upsert(converter.accept(info, pm.getPackageInfo(key.component.packageName), stored, stored == null))
            }
            for (key in result.shouldDisableDbSet) dao.addFlags(key.component.packageName, key.component.className, key.user, AppEntity.FLAG_DISABLED)
            for (key in result.shouldHideDbSet) dao.addFlags(key.component.packageName, key.component.className, key.user, AppEntity.FLAG_HIDDEN)
            // Deletes run last, so a key that is both flagged and deleted ends up removed.
            for (key in result.shouldDeleteDbSet) dao.delete(key.component.packageName, key.component.className, key.user)
        }
    }
}
