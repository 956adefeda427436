/*
 * Compares the stored App table with the launcher's current activity list and sorts activity keys
 * into upsert, delete, disable and hide sets. Every launcher activity starts in the upsert set,
 * and matching stored rows may be dropped from it. Stored rows with no launcher match are
 * classified by their flags and install age. The frozen-app check runs only when a disabled row is
 * reached, and its answer is returned with the sets.
 */
package app.backup

import android.content.ComponentName
import android.content.pm.LauncherActivityInfo
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query as dbUtilQuery
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async

internal class CheckAppsChangedTask(private val appContext: AppContext) {
  suspend fun run(scope: CoroutineScope): AppChangeResult {
    val pm = appContext.context.packageManager
    // Lazy, so loadActivities runs only if a disabled row awaits it; the cancel after the loop
    // stops it when it was never needed.
    val supportFrozen = scope.async(start = CoroutineStart.LAZY) {
      appContext.loadActivities()
    }

    // Load items from database, hidden (256) and suspended (512) rows too
    val lastUpdatedDbTime =
        appContext.prefs.getLong("dralalio.launcher.key.LAST_UPDATED_DB_TIME", 0)
    val query = RoomSQLiteQuery.acquire(
        """
        SELECT package_name, class_name, flags, version_code, last_updated_date, user, install_date
        FROM App
        """,
        0
    )
    val db = appContext.database.appDatabase
    db.assertNotSuspendingTransaction()
    val cursor = dbUtilQuery(db, query, false)
    val items: Array<AppRecord>
    try {
      // Slots are sized from the cursor count and filled in order, so the cast below relies on
      // every slot being written.
      val result = arrayOfNulls<AppRecord>(cursor.count)
      var index = 0
      while (cursor.moveToNext()) {
        val item = AppRecord()
        item.packageName = cursor.getString(0)
        item.className = cursor.getString(1)
        item.user = cursor.getLong(5)
        item.flags = cursor.getInt(2)
        item.versionCode = cursor.getLong(3)
        item.lastUpdatedDate = cursor.getLong(4)
        item.installDate = cursor.getLong(6)
        result[index] = item
        index++
      }
      @Suppress("UNCHECKED_CAST")
      items = result as Array<AppRecord>
    } finally {
      // The cursor and query are released even when reading a row throws.
      cursor.close()
      query.release()
    }

    // Match launcher activities against the stored apps
    val launcherApps = appContext.launcherApps.activityList
    val launcherAppsMap = HashMap<ActivityKey, LauncherActivityInfo>(launcherApps.size)
    val userHandles = appContext.userScope.userHandles
    val shouldUpdateDbSet = HashSet<ActivityKey>()
    val shouldDeleteDbSet = HashSet<ActivityKey>()
    val shouldDisableDbSet = HashSet<ActivityKey>()
    val shouldHideDbSet = HashSet<ActivityKey>()

    val now = System.currentTimeMillis()
    val hiddenThreshold = now - HIDDEN_THRESHOLD
    val suspendedThreshold = now - SUSPENDED_THRESHOLD

    for (info in launcherApps) {
      val componentName = info.componentName
      // The user part is the profile serial, so it matches the user column stored in each row.
      val key = ActivityKey(
          componentName,
          appContext.userScope.getSerial(info.user)
      )
      shouldUpdateDbSet.add(key)
      launcherAppsMap[key] = info
    }

    // Stays true when no unmatched row carries the disabled flag.
    var supportFrozenResult = true
    items.forEach { item ->
      val key = ActivityKey(
          ComponentName(item.packageName, item.className),
          item.user
      )
      val launcherAppInfo = launcherAppsMap[key]
      if (launcherAppInfo != null) {
        val packageInfo = pm.getPackageInfo(item.packageName)
        // A row whose package info is missing stays in the upsert set; otherwise it leaves the set
        // when shouldKeep returns false.
        if (packageInfo != null && !AppContext.shouldKeep(
              launcherAppInfo, item, packageInfo, launcherAppInfo.user, userHandles,
              lastUpdatedDbTime, false
          )
        ) {
          // Do not update it
          shouldUpdateDbSet.remove(key)
        }

        return@forEach
      }

      // Apps with flag 2 are only classified when frozen apps are supported
      if (item.flags and AppEntity.FLAG_DISABLED == AppEntity.FLAG_DISABLED) {
        supportFrozenResult = supportFrozen.await()
        // When frozen apps are unsupported, the row goes into no set.
        if (!supportFrozenResult) return@forEach
      }

      when {
        // Hidden is tested before suspended, so a row with both flags is judged only by the
        // three-day rule; rows with neither flag are disabled regardless of age.
        item.flags and AppEntity.FLAG_HIDDEN == AppEntity.FLAG_HIDDEN -> {
          // Check hidden
          if (hiddenThreshold > item.installDate) {
            // For example, an app installed four days ago has an installDate below now minus three
            // days, so the row is hidden.
            shouldHideDbSet.add(key)
          }
        }

        item.flags and AppEntity.FLAG_SUSPENDED == AppEntity.FLAG_SUSPENDED -> {
          // Check suspended
          if (suspendedThreshold > item.installDate) {
            shouldDeleteDbSet.add(key)
          }
        }

        else -> {
          shouldDisableDbSet.add(key)
        }
      }
    }

    supportFrozen.cancel()

    SesameLog.log(
        "CheckAppsChangedTask: upsert=$shouldUpdateDbSet disable=$shouldDisableDbSet hide=$shouldHideDbSet remove=$shouldDeleteDbSet")
    return AppChangeResult(
        shouldUpdateDbSet, shouldDeleteDbSet, shouldDisableDbSet, shouldHideDbSet,
        supportFrozenResult
    )
  }

  companion object {
    /**
     * Ages in milliseconds compared against installDate: three days for hidden rows, fourteen for
     * suspended ones.
     */
    private val HIDDEN_THRESHOLD = TimeUnit.DAYS.toMillis(3)
    private val SUSPENDED_THRESHOLD = TimeUnit.DAYS.toMillis(14)
  }
}
