/*
 * Reconciles the stored activity records of each package in the set with the activities that the
 * launcher provider reports for that package and user, and sends the outcome to the
 * ChangeCollector passed to computeRefresh. Installed and stored activities are paired by class
 * name in one reused map. A pair with both sides set is rewritten unless the skip check declines
 * it, a record with no installed activity is removed, and an installed activity with no record is
 * added. When an updated app has pending shortcut requests, the tags those requests point to are
 * emptied and added to the same changes.
 */
package app.backup;

import android.content.SharedPreferences;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.UserHandle;

import dralalio.launcher.savesystem.Database;
import dralalio.launcher.util.SwitchCaseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityUpdateTask extends BaseUpdateTask {
    public final Set<PackageSyncItem> packages;
    public final LauncherAppsProvider launcherApps;
    public final PackageManager packageManager;
    public final ReloadPolicy reloadPolicy;
    public final Transaction transaction;
    public final SharedPreferences preferences;
    public final UserScope userSource;

    public ActivityUpdateTask(Set<PackageSyncItem> set, LauncherAppsProvider launcherApps, TaskContext context, Client client, Database database, UserScope userSource, ReloadPolicy reloadPolicy, Transaction transaction, PackageManager packageManager, SharedPreferences sharedPreferences) {
        super(true, context, client, database, 4);
        this.packages = set;
        this.launcherApps = launcherApps;
        this.userSource = userSource;
        this.reloadPolicy = reloadPolicy;
        this.transaction = transaction;
        this.packageManager = packageManager;
        this.preferences = sharedPreferences;
    }

    /**
     * Always returns Unit.INSTANCE, because all the work is done through calls on changes. The
     * collaborators are cast to concrete types (UserShortcut, DefaultLauncherAppsProvider,
     * ShortcutRequestStore, TagDaoImpl), so another implementation fails with ClassCastException
     * when that path is reached.
     */
    @Override
    public final Object computeRefresh(ChangeCollector changes) {
        Database database = this.database;
        ActivityDao activityDao = database.dao();
        UserShortcut userShortcut = (UserShortcut) this.userSource;
        UserHandleCache userHandleCache = userShortcut.userHandleCache();
        LauncherKeys.Companion.getClass();
        // Falls back to 0 when no time was ever stored. The value is handed to
        // shouldUpdateActivity for every activity that exists on both sides.
        long lastUpdatedDbTime = this.preferences.getLong("dralalio.launcher.key.LAST_UPDATED_DB_TIME", 0L);
        // The converter is built on first use, so a run that only removes records never creates
        // it.
        Lazy converter = LazyKt.lazy(new IndexedLambda(18, this));
        // One map serves every package and is cleared at the top of each iteration. Because it is
        // a LinkedHashMap, it yields the installed activities in provider order, followed by the
        // stored-only records.
        LinkedHashMap matches = new LinkedHashMap<>();
        for (PackageSyncItem task : this.packages) {
            String packageName = task.packageName;
            PackageInfo packageInfo = ActivityLauncher.getPackageInfo(this.packageManager, packageName);
            long userId = task.userId;
            UserHandle userHandle = userShortcut.userHandle(userId);
            AppKey key = new AppKey(packageName, userHandle);
            matches.clear();
            ArrayList records = activityDao.findByPackage(packageName, userId);
            DefaultLauncherAppsProvider provider = (DefaultLauncherAppsProvider) this.launcherApps;
            provider.getClass();
            // Pair installed activities with the stored records by class name
            for (LauncherActivityInfo activityInfo : (List<LauncherActivityInfo>) provider.getActivityList(packageName, userHandle)) {
                matches.put(activityInfo.getComponentName().getClassName(), new ActivityMatch(null, activityInfo));
            }
            // A record whose class is installed fills in the existing pair. Two records with the
            // same class name collapse into one pair that holds the later record, so the earlier
            // record is neither updated nor removed.
            for (AppEntity record : (ArrayList<AppEntity>) records) {
                String className = record.className;
                ActivityMatch match = (ActivityMatch) matches.get(className);
                if (match != null) {
                    match.activity = record;
                    continue;
                }
                matches.put(className, new ActivityMatch(record, null));
            }
            for (ActivityMatch match : (Collection<ActivityMatch>) matches.values()) {
                AppEntity record = match.activity;
                LauncherActivityInfo activityInfo = match.launcherInfo;
                if (record != null && activityInfo != null) {
                    // Without package info the skip check cannot run, so the record is always
                    // rewritten.
                    if (packageInfo != null) {
                        ActivityRecordsCompanion companion = ActivityRecords.Companion;
                        UserHandle keyUserHandle = key.userHandle;
                        companion.getClass();
                        if (!ActivityRecordsCompanion.shouldUpdateActivity(activityInfo, record, packageInfo, keyUserHandle, userHandleCache, lastUpdatedDbTime, true)) {
                            CallbackRegistry.logger.log(StringConcat.build(new StringBuilder("Skipping update of an activity of "), key.packageName, "."));
                            continue;
                        }
                    }
                    // The rewrite starts from the stored record, and the log line compares the old
                    // and new flags.
                    AppEntity updated = ((ActivityRecordConverter) converter.getValue()).accept(activityInfo, packageInfo, record, false);
                    DebugLogger logger = CallbackRegistry.logger;
                    String component = updated.className;
                    logger.log("update " + component + ": flags=" + record.flags + "->" + updated.flags);
                    // Keeps only the shortcut requests whose AppKey equals this package and user.
                    // The comparison uses Intrinsics.areEqual, which tolerates nulls.
                    ArrayList requests = ((ShortcutRequestStore) this.taskContext).requests();
                    ArrayList matchingRequests = new ArrayList<>();
                    for (Object request : requests) {
                        if (Intrinsics.areEqual(((ShortcutRequest) request).appKey, key)) {
                            matchingRequests.add(request);
                        }
                    }
                    // A transaction is begun only when some request matches. Each tag that still
                    // has a row gets an empty byte array and is added to changes ahead of the
                    // updated record, and a tag id with no row is skipped.
                    if (!matchingRequests.isEmpty()) {
                        this.transaction.begin();
                        TagDao tagDao = database.tagDao();
                        for (ShortcutRequest request : (ArrayList<ShortcutRequest>) matchingRequests) {
                            int id = request.tag.id;
                            TagEntity entity = ((TagDaoImpl) tagDao).findById(id);
                            if (entity != null) {
                                entity.data = new byte[0];
                                changes.add(entity);
                            }
                        }
                    }
                    changes.accept(updated);
                } else if (record != null) {
                    changes.emit(new RemoveActivity(record.id, 0));
                } else {
                    // Every pair is created with exactly one side set, and later only the record
                    // side is filled in, so activityInfo should be non-null here.
                    if (activityInfo == null) {
                        throw new SwitchCaseException(match);
                    }
                    // The activity is installed but not stored, so a new record is built with no
                    // base record.
                    changes.accept(((ActivityRecordConverter) converter.getValue()).accept(activityInfo, packageInfo, null, true));
                }
            }
        }
        return Unit.INSTANCE;
    }
}
