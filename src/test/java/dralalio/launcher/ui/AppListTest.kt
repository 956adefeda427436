/*
 * Tests the home screen's app list, the favorites row, the rank badge and the AppListSync loader
 * against a package manager and a LauncherApps filled through Robolectric shadows. install
 * registers a package and one launchable activity for a user, replacing that package's earlier
 * LauncherApps entry. uninstall removes both the package and its activities. notifyPackageAdded
 * and notifyPackageRemoved then let a running HomeActivity pick up the change. awaitList and the
 * repeat loops poll the main looper until the views match. sync calls the loader directly on the
 * IO dispatcher to check which stored rows are rewritten, flagged or dropped.
 */
package dralalio.launcher.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.IncrementalStatesInfo
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherActivityInfoInternal
import android.content.pm.LauncherApps
import android.content.pm.PackageInfo
import android.os.Process
import android.os.UserHandle
import android.os.UserManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.backup.AppContext
import app.backup.AppEntity
import app.backup.AppListSync
import app.backup.FavoriteEntity
import app.backup.LauncherPresenter
import app.backup.IconCacheProvider
import com.google.common.collect.Multimap
import dralalio.launcher.LauncherApplication
import dralalio.launcher.R
import dralalio.launcher.savesystem.Database
import dralalio.launcher.theming.wallpapers.WallpaperCollectionActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLauncherApps
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.util.concurrent.TimeUnit

/** Labels are trimmed by measuring their text, which needs the native graphics. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppListTest {
    private val app = RuntimeEnvironment.getApplication()
    private val launcherApps = app.getSystemService(LauncherApps::class.java)
    private val user = Process.myUserHandle()

    /** Installs a package with one launchable activity, as the package manager and LauncherApps list it. */
    private fun install(packageName: String, label: String, lastUpdateTime: Long = 1000L, user: UserHandle = this.user) {
        // The same ApplicationInfo backs both the package and its activity, and nonLocalizedLabel
        // supplies a label without string resources.
        val application = ApplicationInfo().also { it.packageName = packageName; it.nonLocalizedLabel = label }
        val activity = ActivityInfo().also {
            // The activity class is "<package>.Main", the name that the database lookups below
            // pass to find.
            it.packageName = packageName; it.name = "$packageName.Main"; it.applicationInfo = application
            it.nonLocalizedLabel = label; it.exported = true
        }
        val packageInfo = PackageInfo().also {
            it.packageName = packageName; it.applicationInfo = application; it.activities = arrayOf(activity)
            // firstInstallTime stays at 1000 ms, while lastUpdateTime can be moved later to make
            // the package count as updated.
            it.firstInstallTime = 1000L; it.lastUpdateTime = lastUpdateTime
        }
        shadowOf(app.packageManager).installPackage(packageInfo)
        // activityList is keyed by user. The user's whole list is removed and put back without
        // this package, so a reinstall leaves only the new activity. On a first install for the
        // user, removeAll yields an empty collection and nothing is put back.
        activities().removeAll(user)?.filter { it.componentName.packageName != packageName }?.forEach { activities().put(user, it) }
        // LauncherActivityInfo's constructor taking a Context and this internal info is not
        // public, so it is called by reflection.
        val internal = LauncherActivityInfoInternal(activity, IncrementalStatesInfo(false, 1f, 0L), user)
        shadowOf(launcherApps).addActivity(user, ReflectionHelpers.callConstructor(LauncherActivityInfo::class.java,
            ClassParameter.from(Context::class.java, app), ClassParameter.from(LauncherActivityInfoInternal::class.java, internal)))
    }

    private fun uninstall(packageName: String) {
        shadowOf(app.packageManager).deletePackage(packageName)
        // Removes this package's LauncherApps entries for every user, matching the package
        // manager, which no longer knows the package.
        activities().entries().removeIf { it.value.componentName.packageName == packageName }
    }

    /**
     * Reads ShadowLauncherApps' private static activityList, keyed by user, so tests can edit the
     * listed activities in place.
     */
    private fun activities(): Multimap<Any, LauncherActivityInfo> =
        ReflectionHelpers.getStaticField(ShadowLauncherApps::class.java, "activityList")

    /**
     * The label views of the rows the RecyclerView has laid out, in child order.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.app_label) }

    /** Lets the home screen's sync run until the list shows [labels]. */
    private fun awaitList(list: RecyclerView, labels: List<String>) {
        // Up to 100 rounds, each advancing the main looper by 100 ms and sleeping 20 ms of real
        // time so that background work can post its results.
        repeat(100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (rows(list).map { it.text.toString() } == labels) return
            Thread.sleep(20)
        }
        // Reached only if the list never matched, so the failure shows the expected and the actual
        // labels.
        assertEquals(labels, rows(list).map { it.text.toString() })
    }

    /**
     * Runs the loader once off the main thread and sorts its labels, so the assertions do not
     * depend on load order.
     */
    private fun sync() = runBlocking(Dispatchers.IO) { AppListSync(AppContext(app)).loadItems() }.map { it.label }.sorted()

    @Test
    fun homeScreenListsInstalledAppsFollowsRemovalAndLaunchesByTap() {
        install("org.example.gamma", "Gamma")
        install("org.example.alpha", "Alpha")
        install("org.example.beta", "Beta")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val list = home.findViewById<RecyclerView>(R.id.home_app_list)
        // Rows come out in alphabetical order although Gamma was installed first.
        awaitList(list, listOf("Alpha", "Beta", "Gamma"))

        uninstall("org.example.alpha")
        // uninstall only changes the shadows' state; this notification is what makes the home
        // screen reload.
        shadowOf(launcherApps).notifyPackageRemoved("org.example.alpha")
        awaitList(list, listOf("Beta", "Gamma"))
        install("org.example.delta", "Delta")
        shadowOf(launcherApps).notifyPackageAdded("org.example.delta")
        awaitList(list, listOf("Beta", "Delta", "Gamma"))

        // Index 2 is Gamma in Beta, Delta, Gamma, so the tap must start org.example.gamma's Main
        // activity with ACTION_MAIN.
        rows(list)[2].performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_MAIN, started.action)
        assertEquals("org.example.gamma/.Main", started.component!!.flattenToShortString())
    }

    @Test
    fun updatedPackageShowsItsNewLabelButKeepsTheUsersName() {
        install("org.example.alpha", "Alpha")
        install("org.example.beta", "Beta")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val list = home.findViewById<RecyclerView>(R.id.home_app_list)
        awaitList(list, listOf("Alpha", "Beta"))
        val dao = LauncherApplication.get(Database::class.java).appDao()
        // The row is found by package, activity class and 0L, then given a name of the user's own
        // that the later update must keep.
        runBlocking(Dispatchers.IO) { dao.setLabel(dao.find("org.example.beta", "org.example.beta.Main", 0L).id, "My beta") }

        // One second after now is later than the time the rows were written, so both packages
        // count as updated.
        val later = System.currentTimeMillis() + 1000
        install("org.example.alpha", "Alpha 2", lastUpdateTime = later)
        install("org.example.beta", "Beta 2", lastUpdateTime = later)
        shadowOf(launcherApps).notifyPackageAdded("org.example.alpha")
        shadowOf(launcherApps).notifyPackageAdded("org.example.beta")
        // Alpha takes its new label, while beta keeps the stored user name instead of Beta 2.
        awaitList(list, listOf("Alpha 2", "My beta"))
    }

    @Test
    fun rowsAreRewrittenOnlyWhenThePackageChangedOrTheDatabaseWasInvalidated() {
        install("org.example.alpha", "Alpha")
        install("org.example.beta", "Beta")
        assertEquals(listOf("Alpha", "Beta"), sync())

        // Both labels change; only alpha's package is updated after its row was written.
        install("org.example.alpha", "Alpha 2", lastUpdateTime = System.currentTimeMillis() + 1000)
        // Beta keeps the default lastUpdateTime of 1000, older than its row, so its stored Beta
        // survives although the package now says Beta 2.
        install("org.example.beta", "Beta 2")
        assertEquals(listOf("Alpha 2", "Beta"), sync())

        // A new icon pack invalidates every row written before it.
        Thread.sleep(5)
        LauncherApplication.get(IconCacheProvider::class.java).setIconPack(null)
        assertEquals(listOf("Alpha 2", "Beta 2"), sync())

        // The work profile's copy changes while this profile's stays: its row follows its own copy.
        val work = UserHandle.of(10)
        shadowOf(app.getSystemService(UserManager::class.java)).addUserProfile(work)
        install("org.example.beta", "Beta at work", user = work)
        // This first sync writes the work profile's row as Beta at work.
        sync()
        // Its lastUpdateTime stays at the default 1000, yet the expected result has the work row
        // reading Beta at work 2 while this profile's row keeps Beta 2.
        install("org.example.beta", "Beta at work 2", user = work)
        assertEquals(listOf("Alpha 2", "Beta 2", "Beta at work 2"), sync())
    }

    @Test
    fun removedAppIsKeptAsGoneAndListedAgainWhenItComesBack() {
        install("org.example.alpha", "Alpha")
        install("org.example.beta", "Beta")
        sync()
        // Its launcher activity goes (the app disabled); the package stays, unchanged.
        activities().entries().removeIf { it.value.componentName.packageName == "org.example.beta" }
        // Only the LauncherApps entry is gone, since the package manager still holds beta's
        // PackageInfo.
        assertEquals(listOf("Alpha"), sync())
        val dao = LauncherApplication.get(Database::class.java).appDao()
        val beta = runBlocking(Dispatchers.IO) { dao.find("org.example.beta", "org.example.beta.Main", 0L) }
        // The row stays in the database, marked FLAG_DISABLED, instead of being deleted.
        assertEquals(AppEntity.FLAG_DISABLED, beta.flags)

        install("org.example.beta", "Beta")
        // Reinstalling puts beta's activity back, so Beta is loaded again.
        assertEquals(listOf("Alpha", "Beta"), sync())

        // Gone and suspended for over two weeks (installed long before), its row is dropped.
        activities().entries().removeIf { it.value.componentName.packageName == "org.example.alpha" }
        runBlocking(Dispatchers.IO) { dao.addFlags("org.example.alpha", "org.example.alpha.Main", 0L, AppEntity.FLAG_SUSPENDED) }
        assertEquals(listOf("Beta"), sync())
        // find returns null because alpha's row was deleted, not just flagged.
        assertNull(runBlocking(Dispatchers.IO) { dao.find("org.example.alpha", "org.example.alpha.Main", 0L) })
    }

    @Test
    fun favoritesRowShowsStoredFavoritesDropsRemovedAppsAndEndsWithTheWallpaperTile() {
        install("org.example.alpha", "Alpha")
        install("org.example.beta", "Beta")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        awaitList(home.findViewById(R.id.home_app_list), listOf("Alpha", "Beta"))
        val db = LauncherApplication.get(Database::class.java)
        runBlocking(Dispatchers.IO) {
            for (name in listOf("beta", "alpha")) {
                // Favorites are inserted beta first, then alpha, each pointing at its app row's
                // id.
                db.favoriteDao().insert(FavoriteEntity().also { it.appId = db.appDao().find("org.example.$name", "org.example.$name.Main", 0L).id })
            }
        }
        uninstall("org.example.beta")
        shadowOf(launcherApps).notifyPackageRemoved("org.example.beta")
        val row = home.findViewById<RecyclerView>(R.id.home_favorites)
        // A lambda, so each check reads the row's current children.
        val tiles = { (0 until row.childCount).map { row.getChildAt(it) } }
        // Polls until two tiles remain, Alpha and the trailing wallpaper tile, with beta's
        // favorite dropped. Unlike awaitList it asserts nothing itself and leaves that to the
        // checks below.
        repeat(100) { if (tiles().size != 2) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS).also { Thread.sleep(20) } }
        assertEquals("Alpha", (tiles()[0] as TextView).text.toString())

        tiles()[0].performClick()
        assertEquals("org.example.alpha/.Main", shadowOf(app).nextStartedActivity.component!!.flattenToShortString())
        // The last tile is the wallpaper tile, which opens WallpaperCollectionActivity.
        tiles()[1].performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(WallpaperCollectionActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // With the last favorite's app gone, the wallpaper tile stays alone.
        uninstall("org.example.alpha")
        shadowOf(launcherApps).notifyPackageRemoved("org.example.alpha")
        // After alpha goes too, the loop waits until only the wallpaper tile is left.
        repeat(100) { if (tiles().size != 1) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS).also { Thread.sleep(20) } }
        assertEquals(1, tiles().size)
    }

    @Test
    @Config(shadows = [RecordingLauncherApps::class])
    fun anAppOfTheWorkProfileShowsAnIconAndStartsInItsProfile() {
        val work = UserHandle.of(10)
        shadowOf(app.getSystemService(UserManager::class.java)).addUserProfile(work)
        install("org.example.mail", "Mail", user = work)
        // started is shared through the class, so earlier entries are cleared before this test
        // records its own.
        RecordingLauncherApps.started.clear()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val list = home.findViewById<RecyclerView>(R.id.home_app_list)
        awaitList(list, listOf("Mail"))
        // The row's start drawable is polled on its own because the icon can arrive after the
        // label.
        repeat(100) { if (rows(list)[0].compoundDrawablesRelative[0] == null) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS).also { Thread.sleep(20) } }
        assertNotNull(rows(list)[0].compoundDrawablesRelative[0])
        rows(list)[0].performClick()
        // Found by search, it starts in its profile too.
        home.findViewById<EditText>(R.id.search_field).setText("Mail")
        val results = home.findViewById<LinearLayout>(R.id.search_results)
        repeat(100) { if (results.childCount == 0) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS).also { Thread.sleep(20) } }
        results.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        // Both the row tap and the search result started Main as user 10, and no ordinary activity
        // start was made.
        assertEquals(listOf("org.example.mail/.Main@10", "org.example.mail/.Main@10"), RecordingLauncherApps.started)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun rankBadgeShowsTheEmojiOfTheListedAppCount() {
        install("org.example.alpha", "Alpha")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        awaitList(home.findViewById(R.id.home_app_list), listOf("Alpha"))
        ShadowLooper.idleMainLooper()
        // One listed app yields the first badge. In the mapping below, 40 and 39 give different
        // strings, as do 25 and 24, so a boundary falls within each of those pairs.
        assertEquals("\ud83c\udf31", home.findViewById<TextView>(R.id.home_rank).text.toString())
        assertEquals(listOf("\ud83d\udc8e", "\ud83e\udd47", "\ud83e\udd48", "\ud83e\udd49", "\ud83d\udcaa", "\ud83d\uddff"),
            listOf(40, 39, 25, 24, 19, 0).map { LauncherPresenter.rankEmoji(it) })
    }
}
