/*
 * Robolectric tests check the upload of pending custom icon picks, which runs as WorkManager
 * unique work, against a local BackendServer. setUp points the app's preferences at the server,
 * turns the upload flag on, signs "alice" in for a token and enables the network. Each test
 * registers an account for that token with an allowed count, writes apps and picks straight into
 * the database, and waits for a new finished WorkInfo. It then checks the output keys together
 * with the server's and the database's state. tearDown closes the server and drops WorkManager's
 * singleton, because each test gets a new application.
 */
package dralalio.launcher.icon.icon_pack.custom_icon

import android.content.SharedPreferences
import android.net.NetworkCapabilities
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.backup.BACKEND_URL_KEY
import app.backup.FlagSource
import dralalio.launcher.LauncherApplication
import dralalio.launcher.backend.BackendServer
import dralalio.launcher.niagarald.AuthApi
import dralalio.launcher.niagarald.SignInService
import dralalio.launcher.niagarald.UserDataStore
import dralalio.launcher.savesystem.Database
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class BackgroundWorkTest {
    private val app = RuntimeEnvironment.getApplication()
    private val koin get() = LauncherApplication.koin
    private val server = BackendServer()
    private lateinit var token: String

    @Before
    fun setUp() {
        // One day in milliseconds is 24·60·60·1000 = 86,400,000, so the enabled date is set two
        // days back. commit writes synchronously, so the values are in place before anything below
        // runs.
        val day = 24 * 60 * 60 * 1000L
        koin.get<SharedPreferences>().edit()
            .putString(BACKEND_URL_KEY, server.url())
            .putLong("dralalio.launcher.key.ICON_ASSISTANT_ENABLED_DATE", System.currentTimeMillis() - 2 * day)
            .putBoolean("dralalio.launcher.key.ANALYTICS", true)
            .putBoolean("dralalio.launcher.key.PERMISSION_APP_CATEGORIZATION", true)
            .commit()
        koin.get<FlagSource>().set("allow_custom_icon_upload", true)
        // The signed-in id is the key under which the server holds the account. The same token is
        // used in every addAccount and account call.
        token = SignInService.signIn("alice").id.toString()
        setNetwork(true)
    }

    @After
    fun tearDown() {
        server.close()
        resetWorkManager()
    }

    @Test
    fun uploadsPendingEntriesAndReportsTheCount() {
        // The third argument is the number of picks the account may hold. With 10, both picks fit.
        server.addAccount(token, userData(), 10)
        koin.get<AuthApi>().signIn("alice")
        val info = addEntriesAndAwaitUpload()
        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        assertEquals("success", info.outputData.getString(AddCustomIconSelectionWorkInfo.KEY_STATE))
        assertEquals(2, info.outputData.getInt(AddCustomIconSelectionWorkInfo.KEY_ICON_COUNT, -1))
        val held = server.account(token).customIconSelections
        // The server holds the picks in app id order, one then two.
        assertEquals(listOf("com.example.one", "com.example.two"), held.map { it.getString("packageName") })
        assertEquals(0, onDatabase { it.customIconDao().count() })
        // The sent picks go; the apps keep their icons.
        assertEquals("icon_one", onDatabase { it.customIconDao().getForItem(1, 0) }.iconResourceName)
    }

    @Test
    fun pastTheAllowedCountTheOutputSaysSo() {
        // With an allowed count of 1, two picks exceed it. Nothing reaches the server and both
        // pending picks stay, so count() is 2.
        server.addAccount(token, userData(), 1)
        koin.get<AuthApi>().signIn("alice")
        val info = addEntriesAndAwaitUpload()
        assertEquals("allowed_count_exceeded", info.outputData.getString(AddCustomIconSelectionWorkInfo.KEY_STATE))
        assertEquals(0, server.account(token).customIconSelections.size)
        assertEquals(2, onDatabase { it.customIconDao().count() })
    }

    @Test
    fun withoutNetworkTheWorkFails() {
        server.addAccount(token, userData(), 10)
        koin.get<AuthApi>().signIn("alice")
        setNetwork(false)
        // With no internet capability the work itself ends FAILED, not merely with a failure in
        // its output, and nothing reaches the server.
        assertEquals(WorkInfo.State.FAILED, addEntriesAndAwaitUpload().state)
        assertEquals(0, server.account(token).customIconSelections.size)
    }

    @Test
    fun refusalsAndFailuresMapToTheirOutput() {
        server.addAccount(token, userData(), 10)
        // Not signed in: a client-side failure.
        assertEquals(true, addEntriesAndAwaitUpload().outputData.getBoolean(AddCustomIconSelectionWorkInfo.KEY_CLIENT_RELATED, false))
        koin.get<AuthApi>().signIn("alice")
        // The remote switch off: a failure that is not the client's.
        koin.get<FlagSource>().set("allow_custom_icon_upload", false)
        val generic = addEntriesAndAwaitUpload().outputData
        assertEquals("failed", generic.getString(AddCustomIconSelectionWorkInfo.KEY_STATE))
        assertEquals(false, generic.getBoolean(AddCustomIconSelectionWorkInfo.KEY_CLIENT_RELATED, true))
        // The server gone: a network failure.
        koin.get<FlagSource>().set("allow_custom_icon_upload", true)
        server.close()
        assertEquals("failed_network", addEntriesAndAwaitUpload().outputData.getString(AddCustomIconSelectionWorkInfo.KEY_STATE))
    }

    @Test
    fun refreshStoresTheAccountDataTheServerHolds() {
        server.addAccount(token, JSONObject().put("syncToken", "sync-2").put("name", "Alice"), 10)
        koin.get<AuthApi>().signIn("alice")
        // The loop gives up silently after 20 s, and the assertion below reports a failure. The
        // expected token "sync-2" comes from the server's account, unlike userData's "sync-1".
        val deadline = System.currentTimeMillis() + 20_000
        while (koin.get<UserDataStore>().load().optString("name") != "Alice" && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        assertEquals("sync-2", koin.get<SyncRepository>().getCurrentSyncToken())
    }

    /**
     * The CUSTOM_ICONS permission and a first sync token make up the account data stored locally
     * and registered on the server.
     */
    private fun userData() = JSONObject("""{"syncToken":"sync-1","permissions":["CUSTOM_ICONS"]}""")

    /**
     * With connected false the capabilities stay empty, so the active network lacks
     * NET_CAPABILITY_INTERNET.
     */
    private fun setNetwork(connected: Boolean) {
        val manager = app.getSystemService(android.net.ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (connected) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /** Stores two apps with a custom icon each, made a day ago; the app enqueues the upload. */
    private fun addEntriesAndAwaitUpload(): WorkInfo {
        // Stores the user data, with its CUSTOM_ICONS permission, before the rows go in.
        koin.get<UserDataStore>().save(userData().toString())
        // Snapshot of the work ids already known, so the wait below returns only a run started
        // after this call.
        val earlier = workInfos().map { it.id }
        val madeAt = System.currentTimeMillis() - 24 * 60 * 60 * 1000L
        // The SQL runs on another thread through onDatabase, inside one transaction, so both apps
        // and all four pick rows are written together. App rows use INSERT OR REPLACE, so repeated
        // calls within a test overwrite ids 1 and 2.
        onDatabase { db ->
            db.runInTransaction {
                for ((id, name) in listOf(1 to "one", 2 to "two")) {
                    db.openHelper.writableDatabase.execSQL(
                        "INSERT OR REPLACE INTO App (id, package_name, class_name) VALUES (?, ?, ?)",
                        arrayOf(id, "com.example.$name", "com.example.$name.Main")
                    )
                    // Each app shows its icon (CustomIcon) and the pick waits to be sent (CustomIconSelection).
                    for (table in listOf("CustomIcon", "CustomIconSelection")) {
                        db.openHelper.writableDatabase.execSQL(
                            "INSERT INTO $table (item_id, item_type, icon_resource_name, icon_package_name," +
                                " icon_class_name, source_ippn, launcher_ippn, flags, timestamp) VALUES (?, 0, ?, ?, NULL, ?, '', 0, ?)",
                            arrayOf(id, "icon_$name", "com.example.pack", "com.example.pack", madeAt)
                        )
                    }
                }
            }
        }
        // Polls for up to 20 s, idling the main looper and sleeping 50 ms per round. It returns
        // the first new WorkInfo whose state is finished, whether it succeeded or failed, and
        // otherwise throws.
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            workInfos().firstOrNull { it.id !in earlier && it.state.isFinished }?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("the upload did not run")
    }

    /**
     * get() blocks on the returned future until WorkManager answers.
     */
    private fun workInfos() = WorkManager.getInstance(app).getWorkInfosForUniqueWork(LauncherApplication.UPLOAD_WORK).get()

    /**
     * The block runs on a new thread. join makes that thread's write to result visible here. The
     * cast is unchecked because result is declared nullable.
     */
    private fun <T> onDatabase(block: (Database) -> T): T {
        var result: T? = null
        thread { result = block(koin.get()) }.join()
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /** Robolectric makes a new application for each test, WorkManager keeps its first instance: drop it. */
    private fun resetWorkManager() {
        // Waits for the cancel to complete before the instance is dropped.
        WorkManager.getInstance(app).cancelAllWork().result.get()
        WorkManagerImpl.setDelegate(null)
        // Clears the private static default instance by reflection, so the next getInstance
        // initializes again for the new application.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    }
}
