/*
 * Builds the app's Koin container when the process starts and keeps two WorkManager jobs in step
 * with stored state. A Room invalidation observer on the CustomIcon table, plus one check posted
 * to the database's query executor, enqueues the one-time custom icon upload whenever that table
 * has rows. A listener on the auth store decides again about the daily account refresh after each
 * change. Both jobs use unique names with KEEP, so repeated triggers never stack copies. Other
 * classes reach Koin through the companion's koin, get and useFontManager, which work only once
 * onCreate has set koin.
 */
package dralalio.launcher

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.room.InvalidationTracker
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.backup.Analytics
import app.backup.ApiClient
import app.backup.AppComponent
import app.backup.AppRepository
import app.backup.DataSharingSettings
import app.backup.CollectionMergeAction
import app.backup.componentPartsModule
import app.backup.componentsModule
import app.backup.definitionsModule
import app.backup.ErrorServiceImpl
import app.backup.FlagSource
import app.backup.FontManager
import app.backup.IconAssistantSettings
import app.backup.InstallationIdProvider
import app.backup.CategorizationClient
import app.backup.CacheHub
import app.backup.IconCacheProvider
import app.backup.IconCaches
import app.backup.IconLoadDispatcher
import app.backup.IconPackStore
import app.backup.ItemProvider
import app.backup.ItemRenderer
import app.backup.InviteCodeFetcher
import app.backup.LicenseStore
import app.backup.LocationSearchClient
import app.backup.ReferrerSource
import app.backup.RefreshBlock
import app.backup.RestartCallbacks
import app.backup.TrialCache
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import dralalio.launcher.icon.icon_pack.custom_icon.ConnectivityManager
import dralalio.launcher.icon.icon_pack.custom_icon.CustomIconUploadWorker
import dralalio.launcher.icon.icon_pack.custom_icon.IconRepository
import dralalio.launcher.icon.icon_pack.custom_icon.NiagaraldTokenRepository
import dralalio.launcher.icon.icon_pack.custom_icon.PermissionRepository
import dralalio.launcher.icon.icon_pack.custom_icon.SyncRepository
import dralalio.launcher.niagarald.AccountApi
import dralalio.launcher.niagarald.AccountRepository
import dralalio.launcher.niagarald.AuthApi
import dralalio.launcher.niagarald.NiagaraldAccountManager
import dralalio.launcher.niagarald.RefreshNiagaraldUserDataWorker
import dralalio.launcher.niagarald.UserDataStore
import dralalio.launcher.savesystem.Database
import dralalio.launcher.weather.location.FusedLocationStandIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.koin.core.Koin
import org.koin.core.module.dsl.withOptions
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import java.util.concurrent.TimeUnit

/**
 * Starts the app's Koin and keeps the background work enqueued: the custom icon upload while
 * entries are pending, the account data refresh while an account is signed in.
 */
class LauncherApplication : Application(), Configuration.Provider {
    /**
     * Kept in a field so the registered listener stays strongly reachable for the app's lifetime,
     * because SharedPreferences holds its change listeners only weakly.
     */
    private lateinit var authListener: SharedPreferences.OnSharedPreferenceChangeListener

    override fun onCreate() {
        super.onCreate()
        // ComponentsRegistration's module (componentsModule) comes last: where it defines what another module does, its definition is kept.
        koin = koinApplication { modules(appModule(this@LauncherApplication), componentPartsModule(), definitionsModule(), componentsModule()) }.koin
        val database = koin.get<Database>()
        database.invalidationTracker.addObserver(object : InvalidationTracker.Observer("CustomIcon") {
            // Fires on any write to CustomIcon, deletes included. The count check then decides, so
            // emptying the table enqueues nothing.
            override fun onInvalidated(tables: Set<String>) = enqueueUploadIfPending(database)
        })
        // Covers rows stored before this start, which no invalidation reports, and keeps the count
        // query off the main thread.
        database.queryExecutor.execute { enqueueUploadIfPending(database) }
        val authApi = koin.get<AuthApi>()
        // A change to any key runs the decision again; which key changed is not checked.
        authListener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> scheduleAccountRefresh() }
        authApi.store.registerOnSharedPreferenceChangeListener(authListener)
        // Decides once at start, since the listener reports only later changes.
        scheduleAccountRefresh()
    }

    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    private fun enqueueUploadIfPending(database: Database) {
        if (database.customIconDao().count() > 0) {
            // KEEP leaves an upload that is already enqueued or running in place, so a burst of
            // invalidations yields one upload at a time. Once that upload has finished, the next
            // trigger enqueues a new one.
            WorkManager.getInstance(this).enqueueUniqueWork(
                UPLOAD_WORK, ExistingWorkPolicy.KEEP, OneTimeWorkRequestBuilder<CustomIconUploadWorker>().build()
            )
        }
    }

    private fun scheduleAccountRefresh() {
        val workManager = WorkManager.getInstance(this)
        // The signed-in user is read on every call, so any store change that leaves no signed-in
        // user cancels the refresh.
        if (koin.get<NiagaraldAccountManager>().getSignedInUser() != null) {
            // KEEP keeps the existing schedule, so store changes while the user stays signed in
            // don't restart the one-day period.
            workManager.enqueueUniquePeriodicWork(
                REFRESH_WORK,
                ExistingPeriodicWorkPolicy.KEEP,
                PeriodicWorkRequestBuilder<RefreshNiagaraldUserDataWorker>(1, TimeUnit.DAYS).build()
            )
        } else {
            workManager.cancelUniqueWork(REFRESH_WORK)
        }
    }

    companion object {
        const val UPLOAD_WORK = "custom_icon_upload"
        const val REFRESH_WORK = "refresh_niagarald_user_data"

        /**
         * Set only in onCreate. Using koin, get or useFontManager before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var koin: Koin
            private set

        /** Makes the home screen's font manager the one that the launcher's texts take from Koin. */
        @JvmStatic
        fun useFontManager(fontManager: FontManager) = koin.declare(fontManager)

        /** What the app's Koin module holds, for Java callers. */
        @JvmStatic
        fun <T : Any> get(type: Class<T>): T = koin.get(type.kotlin)

        /**
         * Every definition here is a single, so each type is built on first request and then
         * shared. Each get() resolves an argument from this module or from the others loaded with
         * it.
         */
        private fun appModule(app: Application) = module {
            // The name package plus "_preferences", opened in private mode, is the default shared
            // preferences file. So this is the same store that
            // PreferenceManager.getDefaultSharedPreferences returns.
            single<SharedPreferences> { app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE) }
            single { Database.get(app) }
            // The default Json configuration, under which unknown keys in the input make decoding
            // fail.
            single<Json> { Json }
            single { OkHttpClient() }
            // Until a home screen declares its own, texts and backups use fonts with no screen to restart.
            single {
                FontManager(MainScope(), app, get(), object : RestartCallbacks {
                    override fun restart(scope: CoroutineScope) {}
                    override fun onFontImported(scope: CoroutineScope) {}
                    override fun startActivityForResult(intent: Intent, requestCode: Int) {}
                }, AppComponent.of(app).billing.proState, get<Analytics>())
            }
            single { FlagSource(app) }
            single { AuthApi(app) }
            single { NiagaraldAccountManager(get(), get()) }
            single { AccountRepository(get()) }
            single { ItemProvider(get()) }
            single { ItemRenderer(get()) }
            single { UserDataStore(get()) }
            single { InstallationIdProvider(get()) }
            single { IconAssistantSettings(get()) }
            single { CategorizationClient(get(), get()) }
            single { DataSharingSettings(get()) }
            single {
                // Reading the font manager's settings provider here builds the default
                // FontManager, unless a home screen's useFontManager call declared one first.
                IconCacheProvider(app, get(), IconPackStore(app), IconCaches(), get<Analytics>(),
                    IconLoadDispatcher(), get<FontManager>().settingsProvider, CacheHub())
            }
            single { AppRepository(get()) }
            single { IconRepository(get()) }
            single { ConnectivityManager(app) }
            single { SyncRepository(get()) }
            single { PermissionRepository(get(), get()) }
            single { NiagaraldTokenRepository(get()) }
            single { RefreshBlock(get(), get(), get(), get()) }
            // Context resolves to the Application, not an activity, so singletons that hold it
            // keep no activity alive.
            single<Context> { app }
            single { ErrorServiceImpl(app) } withOptions { CollectionMergeAction.instance.invoke(this) }
            single { LicenseStore(get()) }
            single { TrialCache() }
            single { ApiClient(get(), get(), get()) }
            single { AccountApi(get()) }
            single { LocationSearchClient(get(), get()) }
            // Play services' fused location provider can't run here: its stand-in (stubs/).
            single<FusedLocationProviderClient> { FusedLocationStandIn() }
            single<AppUpdateManager> { AppUpdateManagerFactory.create(app) }
            single { InviteCodeFetcher(get(), app, get(), AppComponent.of(app).analytics, ReferrerSource(app), get(), get()) }
        }
    }
}
