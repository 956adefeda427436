/*
 * Bundles many small unrelated jobs into one zero-argument function object: the caseId fixed at
 * construction picks the branch, and the payload is cast to whatever that branch needs. invoke()
 * is the entry point. It builds or looks up a value for most ids, runs side effects through
 * execute() for ids 8, 11, 12, 19, 22 and 25 and returns Unit, and sends ids 9 and 10 to
 * checkAvailable() for a Boolean. Ids with no explicit case reach each method's default branch. A
 * payload whose runtime type does not match the branch's cast fails with ClassCastException.
 */
package app.backup;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Person;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import dralalio.launcher.R;
import dralalio.launcher.backend.weather.model.DailyTemperatures;
import dralalio.launcher.backend.weather.model.DailyWeatherDataPoint;
import dralalio.launcher.notification.batching.BatchedNotificationsActivity;

import com.airbnb.lottie.LottieAnimationView;

import java.io.File;
import java.math.BigInteger;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;

/**
 * Carries no state beyond the two final fields, so one instance always runs the same branch on the
 * same payload each time it is invoked.
 */
public final class TaskDispatcher extends Lambda implements Function0 {
    /**
     * Branch selector read by invoke(), execute() and checkAvailable(); it never changes after
     * construction.
     */
    public final int caseId;
    /**
     * Untyped input whose expected class depends on caseId; each branch casts it before use.
     */
    public final Object payload;

    /**
     * Passes arity 0 to Lambda to match the no-argument Function0 contract.
     */
    public TaskDispatcher(int caseId, Object payload) {
        super(0);
        this.caseId = caseId;
        this.payload = payload;
    }

    // Claims the store's file, failing if another active store already uses it
    private File registerActiveFile() {
        // The provider is called on every registration, and the set is keyed by absolute path, so
        // two stores whose providers give the same absolute path collide.
        File file = (File) ((DataStoreState) this.payload).fileProvider.invoke();
        String path = file.getAbsolutePath();
        Object lock = DataStoreState.LOCK;
        // Holding the shared LOCK makes the contains-then-add check atomic; without it two threads
        // could both miss the path and register the same file twice.
        synchronized (lock) {
            Set<String> files = DataStoreState.activeFiles;
            // On a duplicate the exception is thrown before add, so the set stays unchanged.
            if (files.contains(path)) {
                throw new IllegalStateException("There are multiple DataStores active for the same file: " + file + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).");
            }
            files.add(path);
        }
        return file;
    }

    /**
     * Runs the side-effect-only branches that invoke() delegates here; it returns nothing, and
     * invoke() supplies Unit afterwards.
     */
    public final void execute() {
        switch (this.caseId) {
            case 8: {
                PendingRelease task = (PendingRelease) this.payload;
                // The released flag guards the call, so invoking this branch again after a release
                // does nothing.
                if (!task.released) {
                    task.release();
                }
                return;
            }
            case 11: {
                ScreenHolder holder = (ScreenHolder) this.payload;
                ((ScreenController) holder.controller).addEntry(true, 32768L);
                return;
            }
            case 12: {
                DurationHolder durationHost = (DurationHolder) this.payload;
                JobHolder job = (JobHolder) durationHost.holder;
                CoroutineScope scope = job.scope;
                // Both launch branches pass the same 3 to ActionDispatcher.launch together with a
                // null second argument; the meaning of those arguments is defined by launch
                // itself.
                LaunchTask launchTask = new LaunchTask(job, null, null);
                // Launch the task in the job's scope
                ActionDispatcher.launch(scope, null, launchTask, 3);
                // The launch uses the job before its job field is cleared and the duration holder
                // is stopped, so this order keeps the task started with the holder's current
                // state.
                job.job = null;
                durationHost.stop();
                return;
            }
            case 19: {
                ScopeHolder scopeHolder = (ScopeHolder) this.payload;
                CoroutineScope coroutineScope = scopeHolder.scope;
                ScopeTask scopeTask = new ScopeTask(scopeHolder, null);
                // Launch the task in the holder's scope
                ActionDispatcher.launch(coroutineScope, null, scopeTask, 3);
                return;
            }
            case 22: {
                Activity target = (BatchedNotificationsActivity) this.payload;
                // The check avoids finishing an activity that is already finishing, for example
                // when this branch runs twice.
                if (!target.isFinishing()) {
                    target.finish();
                }
                return;
            }
            // Reached for id 25 and for any other id without a case. INVISIBLE hides the container
            // while keeping its layout space. The list is cleared and the adapter detached, and
            // clearing the pool drops cached item views so no old holders stay alive.
            default: {
                RecyclerHolder recyclerHolder = (RecyclerHolder) this.payload;
                recyclerHolder.container.setVisibility(View.INVISIBLE);
                ListAdapter adapter = recyclerHolder.adapter;
                adapter.submitList(null);
                RecyclerView listView = recyclerHolder.recycler;
                listView.setAdapter(null);
                RecyclerView.RecycledViewPool viewPool = listView.getRecycledViewPool();
                viewPool.clear();
            }
        }
    }

    @Override
    public Object invoke() {
        switch (this.caseId) {
            case 0:
                // Returns the claimed File, or throws if another store already holds its path.
                return registerActiveFile();
            case 1: {
                ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) this.payload;
                ViewModelProvider provider = new ViewModelProvider(storeOwner, new DefaultFactory());
                // The fixed key makes every call on the same store owner get back the same
                // HandlesViewModel instance instead of creating a new one.
                return provider.get("androidx.lifecycle.internal.SavedStateHandlesVM", HandlesViewModel.class);
            }
            case 2: {
                AppLookup lookup = (AppLookup) this.payload;
                String packName = lookup.getKey();
                PackageLookup database = (PackageLookup) lookup.database;
                return database.lookup(packName);
            }
            case 3: {
                Object configObject = this.payload;
                SQLiteOpenHelper openHelper;
                DatabaseConfig config;
                // The no-backup directory is used only when all three conditions hold. The &&
                // short-circuits, so on older SDKs the cast in the condition never runs and the
                // else branch casts instead. There the file name goes to the helper unchanged,
                // including null.
                if (Build.VERSION.SDK_INT >= 23 && (config = (DatabaseConfig) configObject).fileName != null && config.useNoBackupDir) {
                    File noBackupFilesDir = config.context.getNoBackupFilesDir();
                    // Resolving the name inside the no-backup directory turns the relative name
                    // into an absolute path, so the database lives outside the normal backed-up
                    // storage.
                    File dbFile = new File(noBackupFilesDir, config.fileName);
                    String absolutePath = dbFile.getAbsolutePath();
                    openHelper = new DatabaseHelper(config.context, absolutePath, new DatabaseRef(null), config.errorHandler, config.migrations);
                } else {
                    DatabaseConfig plainConfig = (DatabaseConfig) configObject;
                    openHelper = new DatabaseHelper(plainConfig.context, plainConfig.fileName, new DatabaseRef(null), plainConfig.errorHandler, plainConfig.migrations);
                }
                boolean writeAheadLoggingEnabled = ((DatabaseConfig) configObject).writeAheadLogging;
                // The write-ahead logging flag from the config is applied in both paths before the
                // helper is returned, so callers get it already configured.
                openHelper.setWriteAheadLoggingEnabled(writeAheadLoggingEnabled);
                return openHelper;
            }
            case 4: {
                // Packs three parts into one BigInteger: high shifted left 64, mid shifted left
                // 32, low in the bottom 32 bits. For high=1, mid=2, low=3 the result is 2^64 +
                // 2·2^32 + 3. Mid and low stay in their own 32-bit slot only when each fits
                // 0..2^32−1; wider or negative values overlap the bits above them.
                IdParts parts = (IdParts) this.payload;
                long highBits = parts.high;
                BigInteger high = BigInteger.valueOf(highBits).shiftLeft(32);
                long midBits = parts.mid;
                high = high.or(BigInteger.valueOf(midBits)).shiftLeft(32);
                long lowBits = parts.low;
                return high.or(BigInteger.valueOf(lowBits));
            }
            case 5: {
                IntentFactory factory = (IntentFactory) this.payload;
                // Builds the same intent the home screen uses to start an app's main activity,
                // aimed at the entry's exact component.
                Intent baseIntent = new Intent("android.intent.action.MAIN");
                baseIntent = baseIntent.addCategory("android.intent.category.LAUNCHER");
                ComponentName component = factory.entry.component;
                baseIntent = baseIntent.setComponent(component);
                // FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity context, and
                // RESET_TASK_IF_NEEDED brings an existing task back to its root state. setFlags
                // replaces any earlier flags.
                baseIntent = baseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                return baseIntent;
            }
            case 6: {
                DailyWeatherDataPoint datapoint = (DailyWeatherDataPoint) this.payload;
                // All six temperatures go through the same Converters.convert, and a new
                // DailyTemperatures is returned, so the data point's own values are left
                // unchanged.
                DailyTemperatures temperatures = datapoint.temperatures;
                double morning = temperatures.morning;
                morning = Converters.convert(morning);
                double day = temperatures.day;
                day = Converters.convert(day);
                double evening = temperatures.evening;
                evening = Converters.convert(evening);
                double night = temperatures.night;
                night = Converters.convert(night);
                double min = temperatures.min;
                min = Converters.convert(min);
                double max = temperatures.max;
                max = Converters.convert(max);
                return new DailyTemperatures(morning, day, evening, night, min, max);
            }
            case 7: {
                CalendarTile tile = (CalendarTile) this.payload;
                EventTile event = tile.event;
                int layout = R.layout.calendar_widget_tile_event;
                return Converters.inflateTile(event, layout);
            }
            case 8:
                execute();
                return Unit.INSTANCE;
            case 9:
                return checkAvailable();
            case 10:
                return checkAvailable();
            case 11:
                execute();
                return Unit.INSTANCE;
            case 12:
                execute();
                return Unit.INSTANCE;
            case 13: {
                KeyHolder keyHolder = (KeyHolder) this.payload;
                String code = keyHolder.text;
                return KeyUtils.keyFor(code);
            }
            case 14:
                // Returns the payload itself as the Drawable, with no copying or loading.
                return (Drawable) this.payload;
            case 16: {
                ConnectivityHost host = (ConnectivityHost) this.payload;
                Context context = host.context;
                String name = "connectivity";
                // The lookup happens on each invoke; nothing is cached here.
                return (ConnectivityManager) context.getSystemService(name);
            }
            case 17: {
                PackageIconRequest request = (PackageIconRequest) this.payload;
                return request.itemInfo.loadIcon(request.packageManager);
            }
            case 18: {
                LazyHolder holder = (LazyHolder) this.payload;
                return holder.lazy.get();
            }
            case 19:
                execute();
                return Unit.INSTANCE;
            case 20: {
                AlarmHost alarmHost = (AlarmHost) this.payload;
                Context context = alarmHost.context;
                String name = "alarm";
                return (AlarmManager) context.getSystemService(name);
            }
            case 21: {
                SenderInfo info = null;
                // Newer platforms read a whole Person from the extras, using a typed getter when
                // SdkFeatures.typedParcelables is set and the untyped key otherwise. Older ones
                // only have a display-name string. Either way the result is null when the extra is
                // absent.
                if (SdkFeatures.personSupported) {
                    Bundle extras = (Bundle) this.payload;
                    Person user = (Person) (SdkFeatures.typedParcelables
                            ? (Parcelable) BundleHelper.getParcelable(extras, Person.class)
                            : extras.getParcelable("android.messagingUser"));
                    if (user != null) {
                        info = PersonMapper.fromPerson(user);
                    }
                } else {
                    Bundle extras = (Bundle) this.payload;
                    String senderName = "android.selfDisplayName";
                    CharSequence title = extras.getCharSequence(senderName);
                    if (title != null) {
                        // The legacy path can only supply a name, so icon, uri and key are null
                        // and both flags are false.
                        info = new SenderInfo();
                        info.name = title;
                        info.icon = null;
                        info.uri = null;
                        info.key = null;
                        info.bot = false;
                        info.important = false;
                    }
                }
                return info;
            }
            case 22:
                execute();
                return Unit.INSTANCE;
            case 23: {
                ContextHolder contextHolder = (ContextHolder) this.payload;
                Context context = contextHolder.context;
                // The application context is preferred so the store does not hold an activity; the
                // given context is used only when getApplicationContext() returns null.
                Context application = context.getApplicationContext();
                if (application == null) {
                    application = context;
                }
                AndroidContextSource contextSource = new AndroidContextSource(application);
                return new ContextStore(contextSource);
            }
            case 24: {
                AppContextHolder appContextHolder = (AppContextHolder) this.payload;
                Context context = appContextHolder.context;
                LauncherComponent launcherState;
                // Lazily builds the shared launcher component under the class lock: the first
                // caller builds and stores it, and later callers reuse it, so only one instance is
                // ever created.
                synchronized (ActivityLauncher.class) {
                    launcherState = ActivityLauncher.instance;
                    if (launcherState == null) {
                        LauncherComponentBuilder builder = new LauncherComponentBuilder();
                        Context appContext = context.getApplicationContext();
                        if (appContext == null) {
                            appContext = context;
                        }
                        // The builder gets the application context, with the same null fallback as
                        // above, so the long-lived singleton does not keep a short-lived context.
                        builder.context = new ContextRef(appContext);
                        launcherState = builder.build();
                        ActivityLauncher.instance = launcherState;
                    }
                }
                BackupManagerProvider backupManagerProvider = launcherState.backupManagerProvider;
                // The provider is asked on every invoke; whether it returns a new or shared
                // BackupManager depends on the provider.
                return (BackupManager) backupManagerProvider.get();
            }
            case 25:
                execute();
                return Unit.INSTANCE;
            case 26: {
                LoadingHolder loadingHolder = (LoadingHolder) this.payload;
                int id = R.id.loading_animation_view;
                // The view is looked up under the holder's root, prepared by
                // InviteCodeComparer.prepare, and then returned for the caller to use.
                LottieAnimationView animationView = (LottieAnimationView) loadingHolder.root.findViewById(id);
                InviteCodeComparer.prepare(animationView);
                return animationView;
            }
            case 27: {
                TextHolder textHolder = (TextHolder) this.payload;
                String str = textHolder.text;
                DefaultValues defaults = Defaults.INSTANCE;
                int length = str.length();
                // The initial capacity is capped at 16 for long texts; StringBuilder grows as
                // needed, so the cap only affects the first allocation.
                StringBuilder sb = new StringBuilder(length <= 16 ? length : 16);
                // Copy the text, leaving out every character with code 23
                int i = 0;
                int len = str.length();
                while (i < len) {
                    char c = str.charAt(i);
                    if (c != 23) {
                        sb.append(c);
                    }
                    i++;
                }
                return sb.toString();
            }
            case 28: {
                ContactSearchHolder searchHolder = (ContactSearchHolder) this.payload;
                Context context = searchHolder.context;
                int titleRes = R.string.contact_search_contacts_inaccessible;
                int buttonRes = R.string.missing_permission;
                int icon = R.drawable.ic_ip_act_user_circled;
                // The recovery action wraps the same search holder, so the dialog's action works
                // on the state that opened it.
                ActionLambda recovery = new ActionLambda(8, searchHolder);
                return DialogFactory.showNotice(context, titleRes, null, 0, buttonRes, null, 0, icon, null, null, true, null, 0L, recovery, 3510);
            }
            default: {
                // Builds five search engines with ids 1 to 5, each with a short key, a title
                // resource, a query URL template where %s takes the search text, a target
                // component and a tag. Their order in the array is the order of the list passed to
                // CollectionHelper.take with a Limit of 16.
                SearchEngineSource source = (SearchEngineSource) this.payload;
                Engine youtube = source.factory.create(1, "yt", R.string.deep_search_youtube, "https://www.youtube.com/results?search_query=%s", new ComponentName("com.google.android.youtube", "com.google.android.youtube.app.honeycomb.Shell$HomeActivity"), YouTubeSearchTag.INSTANCE);
                Engine translate = source.factory.create(2, "t", R.string.deep_search_google_translate, "https://translate.google.com/?source=osdd#auto|auto|%s", new ComponentName("com.google.android.apps.translate", "com.google.android.apps.translate.TranslateActivity"), TranslateSearchTag.INSTANCE);
                Engine wolframAlpha = source.factory.create(3, "w", R.string.deep_search_wolfram_alpha, "https://www.wolframalpha.com/input?i=%s", new ComponentName("com.wolfram.android.alpha", "com.wolfram.android.alphalibrary.activity.SplashScreenActivity"), WolframSearchTag.INSTANCE);
                Engine help = source.factory.create(4, "kb", R.string.deep_search_niagara_help, "https://help.example/search?query=%s", new ComponentName("dralalio.launcher", "dralalio.launcher.ui.HomeActivity"), HelpSearchTag.INSTANCE);
                Engine issues = source.factory.create(5, "i", R.string.deep_search_niagara_issues, "https://github.com/example-org/example-issues/issues?q=is:issue+is:open+%s", new ComponentName("dralalio.launcher", "dralalio.launcher.ui.HomeActivity"), IssuesSearchTag.INSTANCE);
                Engine[] engines = new Engine[]{youtube, translate, wolframAlpha, help, issues};
                Iterable searchEngines = KeyUtils.asList(engines);
                return CollectionHelper.take(searchEngines, new Limit(16));
            }
        }
    }

    /**
     * Branch 9 reports whether a hinge-angle sensor is present. The default branch, reached for id
     * 10, reports whether the configured icon pack parses to a NativeComponent.
     */
    public final Boolean checkAvailable() {
        Boolean available;
        switch (this.caseId) {
            case 9: {
                available = Boolean.FALSE;
                // Returns false without touching the sensor service when the feature flag is off.
                if (!SdkFeatures.hingeAngleSupported) {
                    return available;
                }
                SensorHost host = (SensorHost) this.payload;
                SensorManager sensorManager = (SensorManager) ColorResources.getService(host.context, SensorManager.class);
                if (sensorManager == null) {
                    // A missing SensorManager is treated as an error rather than as "no sensor".
                    throw new IllegalArgumentException("Required value was null.");
                }
                Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_HINGE_ANGLE);
                // True only when the platform reports a default sensor of type TYPE_HINGE_ANGLE.
                available = Boolean.valueOf(sensor != null);
                return available;
            }
            default: {
                VotingState votingState = (VotingState) this.payload;
                IconCacheProvider repository = (IconCacheProvider) votingState.repository;
                String pack = repository.getIconPackPackage();
                available = Boolean.FALSE;
                // No icon pack set and a pack string that does not parse both give false; true
                // requires a parsed NativeComponent.
                if (pack == null) {
                    return available;
                }
                ComponentFilter component = ComponentFilters.parse(pack);
                if (component == null) {
                    return available;
                }
                available = Boolean.valueOf(component instanceof NativeComponent);
                return available;
            }
        }
    }
}
