/*
 * Checks the Anycons icon pack end to end against a local BackendServer. setUp points the backend
 * URL preference at the server, gives org.example.tunes the category text_messaging and turns app
 * categorisation on; tearDown closes the server. Two tests walk the settings screens by their
 * visible text using tap, one checks the shapes and colours drawn on the home list, and one checks
 * voting for apps without a drawing. A third asks IconResolver directly, and the last feeds a
 * hand-written appfilter resource to IconCacheProvider.
 */
package dralalio.launcher.icon

import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.RecyclerView
import app.backup.BACKEND_URL_KEY
import app.backup.CategorizationPrefs
import app.backup.FlagSource
import app.backup.IconCacheProvider
import app.backup.IconFetcher
import app.backup.IconHost
import app.backup.IconItem
import app.backup.IconKind
import app.backup.IconPackResult
import app.backup.IconResolver
import app.backup.IconStore
import dralalio.launcher.LauncherApplication
import dralalio.launcher.R
import dralalio.launcher.backend.BackendServer
import dralalio.launcher.icon.icon_pack.nld_icon_pack.NldConfig
import dralalio.launcher.settings.SettingsActivity
import dralalio.launcher.settings.SettingsActivityTest
import dralalio.launcher.ui.HomeActivity
import dralalio.launcher.ui.installWithShortcut
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AnyconsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = BackendServer()
    /**
     * A getter, so each use asks Koin again rather than holding one SharedPreferences reference.
     */
    private val prefs get() = LauncherApplication.koin.get<SharedPreferences>()

    @Before
    fun setUp() {
        prefs.edit().putString(BACKEND_URL_KEY, server.url()).commit()
        server.setCategories("org.example.tunes", "text_messaging")
        // Consent to categorisation is on for every test; the resolver test turns it off and on
        // again to show the backend is skipped without it.
        CategorizationPrefs(prefs).setEnabled(true)
    }

    @After
    fun tearDown() = server.close()

    /** Taps the row that shows [text]. */
    private fun tap(root: View, text: String) {
        // Depth-first search for TextViews whose text equals text exactly, descending into every
        // child of each ViewGroup.
        fun rows(view: View): List<View> = when {
            view is TextView && view.text.toString() == text -> listOf(view)
            view is ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it)) }
            else -> emptyList()
        }
        // For each match, walks up through at most four views (the match and three parents) and
        // takes the first one with a click listener; first throws if no match has one, so the !!
        // below cannot fail.
        val row = rows(root).map { generateSequence(it) { v -> v.parent as? View }.take(4).firstOrNull(View::hasOnClickListeners) }.first { it != null }
        row!!.performClick()
        // Idles so the work posted by the click, such as opening the next page, is done before the
        // next tap.
        ShadowLooper.idleMainLooper()
    }

    /**
     * Up to 200 rounds of 50 ms idling; each round returns the start drawable of the row labelled
     * label once its intrinsic width is positive, and otherwise sleeps 20 ms. firstNotNullOf
     * throws if no round finds one.
     */
    private fun iconOf(list: RecyclerView, label: String) = (0 until 200).firstNotNullOf {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.app_label) }
            .firstOrNull { it.text == label }?.compoundDrawablesRelative?.get(0)?.takeIf { d -> d.intrinsicWidth > 0 }
            .also { if (it == null) Thread.sleep(20) }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // room for the four apps' rows
    fun anyconsDrawAppsByTheirCategoryInTheShapeTheCustomiserStores() {
        // Four apps: Tunes already has its category from setUp, Player and Bank get theirs next,
        // and Plain has none.
        installWithShortcut("org.example.tunes", "Tunes", "t", "T")
        installWithShortcut("org.example.plain", "Plain", "p", "P")
        installWithShortcut("org.example.player", "Player", "m", "M")
        installWithShortcut("org.example.bank", "Bank", "b", "B")
        server.setCategories("org.example.player", "music")
        server.setCategories("org.example.bank", "banking")
        // Settings is opened from home's settings button so the started intent can be paired with
        // the settings result later.
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        home.findViewById<View>(R.id.home_settings).performClick()
        val started = shadowOf(home).nextStartedActivity
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, started).setup().get()
        SettingsActivityTest.tap(settings, R.string.app_icons)
        // Picks the Anycons pack, then the rounded rectangle shape, then moves on to the style
        // page.
        tap(settings.window.decorView, "Anycons")
        tap(settings.window.decorView, "Rounded rectangle")
        tap(settings.window.decorView, "Continue")
        // The style page: outline, filled, with the bold line.
        tap(settings.window.decorView, "Outline")
        tap(settings.window.decorView, "Filled")
        tap(settings.window.decorView, "Bold")
        tap(settings.window.decorView, "Continue")
        // Delivers the settings activity's result to home as if settings had finished, then idles
        // so the home list is rebuilt with the new icons.
        shadowOf(home).receiveResult(started, shadowOf(settings).resultCode, shadowOf(settings).resultIntent)
        ShadowLooper.idleMainLooper()

        val list = controller.get().findViewById<RecyclerView>(R.id.home_app_list)
        val tunes = iconOf(list, "Tunes").toBitmap()
        val plain = iconOf(list, "Plain").toBitmap()
        // The rounded rectangle's faint fill covers the corner area a circle or squircle leaves out; its edge is the line.
        val corner = tunes.width / 10
        assertEquals(0x40, Color.alpha(tunes.getPixel(corner, corner)))
        assertEquals(0x40, Color.alpha(plain.getPixel(corner, corner)))
        // The pixel one row below the midpoint of the top edge must equal IconFetcher.PLATE
        // exactly.
        assertEquals(IconFetcher.PLATE, tunes.getPixel(tunes.width / 2, 1))
        // Tunes, Player and Bank are drawn as their categories (text messaging, music, banking), Plain as the unknown
        // app: four drawings of their own colours.
        val glyphs = listOf(tunes, iconOf(list, "Player").toBitmap(), iconOf(list, "Bank").toBitmap(), plain)
        // The set of centre pixels would merge any two icons that share a colour, so a size of 4
        // means all four differ.
        assertEquals(4, glyphs.map { it.getPixel(it.width / 2, it.height / 2) }.toSet().size)
        // The customiser's choices are read back from the store: shape value 4 after picking the
        // rounded rectangle, and a filled, bold outline config.
        assertEquals(4, IconStore(prefs).shape)
        assertEquals(NldConfig.Outline(NldConfig.Outline.FillType.FILLED, NldConfig.Outline.Thickness.BOLD), IconStore(prefs).config)
    }

    @Test
    fun anAnyconsUserVotesForAnAppAnyconsHasNoDrawingFor() {
        // The voting allowance flag is set to three votes for this test.
        LauncherApplication.get(FlagSource::class.java).set("anycon_voting_count", 3L)
        installWithShortcut("org.example.plain", "Plain", "p", "P")
        installWithShortcut("org.example.tunes", "Tunes", "t", "T")
        // A first settings activity turns Anycons on by passing both Continue pages unchanged; a
        // second one is built fresh to reach the voting screen.
        val first = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        SettingsActivityTest.tap(first, R.string.app_icons)
        tap(first.window.decorView, "Anycons")
        tap(first.window.decorView, "Continue")
        tap(first.window.decorView, "Continue")
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        SettingsActivityTest.tap(settings, R.string.app_icons)
        SettingsActivityTest.tap(settings, R.string.anycons_voting_title)
        // Tunes has its category's drawing, so only Plain is up for a vote.
        assertEquals(null, SettingsActivityTest.find(settings.window.decorView, "Tunes"))
        tap(settings.window.decorView, "Plain")
        // The vote is sent once confirmed; two of the three votes are left.
        val confirm = ShadowAlertDialog.getLatestAlertDialog()
        // The confirm message is the description, each chosen app's name on its own line, a blank
        // line, then the unused-votes note.
        assertEquals(settings.getString(R.string.confirm_votes_dialog_description) + "\nPlain\n\n" +
            settings.getString(R.string.confirm_votes_dialog_description_unused_votes), shadowOf(confirm).message.toString())
        // No vote reaches the server before confirmation; one vote for Plain is counted after the
        // positive button is clicked.
        assertEquals(null, server.anyconVotes["org.example.plain"])
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, server.anyconVotes["org.example.plain"])
        // The voting screen then shows the vote-sent text.
        assertNotEquals(null, SettingsActivityTest.find(settings.window.decorView, settings.getText(R.string.anycons_vote_sent)))
        // An app takes one vote: tapping it again asks nothing.
        tap(settings.window.decorView, "Plain")
        // The latest dialog is still the same object, so the second tap opened no new one.
        assertEquals(confirm, ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun theResolverTakesAnAppsOwnDrawingThenItsCategoryThenTheUnknownApp() = runBlocking {
        // The resolver is built from an IconHost and the stored settings, with the pack's name and
        // its id string; each package below is checked twice, once as a drawable and once as an
        // IconKind.
        val resolver = IconResolver(IconHost(app, IconStore(prefs)), IconItem("Anycons", false), "~anycons~")
        // The launcher's own package has an individual drawing, Tunes gets its category's drawing
        // from the server, and Plain has no category and falls back to the unknown app.
        assertEquals(R.drawable.ic_ip_app_dralalio_launcher, resolver.resolveFromPackages("dralalio.launcher"))
        assertEquals(IconKind.INDIVIDUAL, resolver.classify("dralalio.launcher"))
        assertEquals(R.drawable.ic_ip_cat_text_messaging, resolver.resolveFromPackages("org.example.tunes"))
        assertEquals(IconKind.CATEGORY, resolver.classify("org.example.tunes"))
        assertEquals(R.drawable.ic_ip_act_unknown_app, resolver.resolveFromPackages("org.example.plain"))
        assertEquals(IconKind.FALLBACK, resolver.classify("org.example.plain"))
        // A category without a drawing, and no server at all, also give the unknown app.
        server.setCategories("org.example.odd", "no_such_category")
        assertEquals(R.drawable.ic_ip_act_unknown_app, resolver.resolveFromPackages("org.example.odd"))
        // Without the user's consent to the app categorisation the backend isn't asked.
        CategorizationPrefs(prefs).setEnabled(false)
        assertEquals(R.drawable.ic_ip_act_unknown_app, resolver.resolveFromPackages("org.example.tunes"))
        CategorizationPrefs(prefs).setEnabled(true)
        server.close()
        // With the server closed the category lookup cannot succeed, so Tunes falls back to the
        // unknown app and classify reports FALLBACK, even with consent on.
        assertEquals(R.drawable.ic_ip_act_unknown_app, resolver.resolveFromPackages("org.example.tunes"))
        assertEquals(IconKind.FALLBACK, resolver.classify("org.example.tunes"))
    }

    @Test
    fun theAppfilterMapsEachPackageToItsLastComponentsDrawableAndDropsUnreadableComponents() = runBlocking {
        // Installs a bare package so that resources can be registered for it under its name.
        shadowOf(app.packageManager).installPackage(android.content.pm.PackageInfo().also {
            it.packageName = "org.example.pack"; it.applicationInfo = android.content.pm.ApplicationInfo().also { a -> a.packageName = "org.example.pack" }
        })
        // The appfilter's five items are two components of one package, a short class name, a
        // package with no class, and a name without the ComponentInfo wrapper.
        org.robolectric.shadows.ShadowPackageManager.resources["org.example.pack"] = PackResources(app.resources, """<resources>
            <item component="ComponentInfo{org.example.a/org.example.a.Main}" drawable="a_main"/>
            <item component="ComponentInfo{org.example.a/org.example.a.Other}" drawable="a_other"/>
            <item component="ComponentInfo{org.example.b/.Main}" drawable="b"/>
            <item component="ComponentInfo{org.example.c}" drawable="c"/>
            <item component="org.example.d/org.example.d.Main" drawable="d"/>
            </resources>""", emptyMap())
        // loadIconPackEntry reads the appfilter from the package's resources and returns the
        // parsed maps.
        val entry = LauncherApplication.get(IconCacheProvider::class.java).loadIconPackEntry("org.example.pack") as IconPackResult
        // valueByPackage keeps the last drawable seen for each package, so org.example.a maps to
        // a_other; the c and d items are dropped as unreadable.
        assertEquals(mapOf("org.example.a" to "a_other", "org.example.b" to "b"), entry.valueByPackage)
        // componentByValue keeps each readable item in file order, including a_main, which lost
        // the per-package slot to a_other.
        assertEquals(listOf("a_main", "a_other", "b"), entry.componentByValue.keys.toList())
        // The short class name is stored as written, .Main, not expanded with the package.
        assertEquals(".Main", entry.componentByValue["b"]!!.className)
        assertNotEquals(null, entry.componentByValue["a_main"])
    }
}
