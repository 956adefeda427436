/*
 * Robolectric tests drive the home screen, settings and icon picker against fake icon packs and
 * check the icons each app row ends up showing. installPack registers a package that answers the
 * ADW themes intent and maps it to a PackResources, so the app's lookups of `appfilter` and
 * drawable names get the test's XML text and the run's own drawables. The app loads rows and icons
 * asynchronously, so icon, awaitIcon and tapText idle the main looper and sleep in bounded loops.
 * Drawables are compared by rendering both at 48×48. Settings hand their result back to home
 * through receiveResult, and each test then reads preferences or the database.
 */
package dralalio.launcher.icon

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.graphics.Typeface
import android.content.pm.LauncherActivityInfo
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import android.graphics.drawable.Drawable
import app.backup.ColorPalette
import app.backup.TextIcon
import app.backup.TextIconOptions
import android.util.AttributeSet
import android.util.Xml
import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import dralalio.launcher.LauncherApplication
import dralalio.launcher.savesystem.Database
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import dralalio.launcher.settings.SettingsActivity
import dralalio.launcher.settings.SettingsActivityTest
import dralalio.launcher.ui.HomeActivity
import dralalio.launcher.ui.installWithShortcut
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPackageManager
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader
import java.util.concurrent.TimeUnit

/**
 * An icon pack here is an installed package answering the ADW theme intent whose resources
 * ([PackResources], set through `ShadowPackageManager.resources`) hold its `appfilter` and map its
 * drawable names to drawables of the run's own resources.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IconPackTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The installed PackageInfo and the themes-intent ResolveInfo share one ActivityInfo and
     * ApplicationInfo, so both lookups lead to the same package. The label is set as
     * nonLocalizedLabel, and that is the text tapText later looks for ("Round Pack").
     */
    private fun installPack(packageName: String, label: String, appfilter: String, drawables: Map<String, Int>) {
        val application = ApplicationInfo().also { it.packageName = packageName; it.nonLocalizedLabel = label }
        val activity = ActivityInfo().also { it.packageName = packageName; it.name = "$packageName.Theme"; it.applicationInfo = application }
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().also { it.packageName = packageName; it.applicationInfo = application; it.activities = arrayOf(activity) })
        pm.addResolveInfoForIntent(Intent("org.adw.launcher.THEMES"), ResolveInfo().also { it.activityInfo = activity })
        // The resources map is keyed by package name, so the package manager hands out
        // PackResources for this pack. The keys of drawables are the names used in the appfilter's
        // drawable and img1 attributes.
        ShadowPackageManager.resources[packageName] = PackResources(app.resources, appfilter, drawables)
    }

    /**
     * Makes up to 100 passes, each idling the main looper for 100 ms and then scanning only the
     * children the RecyclerView has attached for the row whose app_label text equals label. It
     * returns that row's start compound drawable as soon as one is set. A row that is absent or
     * still has no drawable leads to another pass, and after the last pass the result is null.
     */
    private fun icon(list: RecyclerView, label: String): Drawable? {
        repeat(100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            val row = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.app_label) }.firstOrNull { it.text == label }
            row?.compoundDrawablesRelative?.get(0)?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /** Waits until [label]'s row shows [expected]. */
    private fun awaitIcon(list: RecyclerView, label: String, expected: Drawable?) {
        // Each pass calls icon, which polls again itself. The final assertTrue repeats the check
        // so that a mismatch fails the test.
        repeat(100) {
            if (icon(list, label).same(expected)) return
            Thread.sleep(20)
        }
        assertTrue(icon(list, label).same(expected))
    }

    /**
     * The view is matched by visible text through SettingsActivityTest.find, or else by content
     * description. The search is repeated up to 100 times, idling the looper for 100 ms before
     * each search, because pages and lists fill in asynchronously.
     */
    private fun tapText(activity: Activity, text: String) {
        var view: View? = null
        repeat(100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            view = SettingsActivityTest.find(activity.window.decorView, text) ?: findDescribed(activity.window.decorView, text)
            if (view != null) return@repeat
            Thread.sleep(20)
        }
        // The text usually sits in a child TextView of a clickable row, so the code climbs to the
        // first ancestor that has a click listener.
        while (!view!!.hasOnClickListeners()) view = view!!.parent as View
        view!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Depth-first search that returns the first view, in child order, whose contentDescription
     * equals text. It reaches items that carry their name only as a description and have no
     * visible text.
     */
    private fun findDescribed(view: View, text: String): View? = when {
        view.contentDescription == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findDescribed(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Bitmap.sameAs compares pixels, so two separate Drawable instances of the same resource count
     * as the same. Both sides must be non-null.
     */
    private fun Drawable?.same(other: Drawable?) = this!!.toBitmap(48, 48).sameAs(other!!.toBitmap(48, 48))

    @Test
    fun choosingAnInstalledPackRedrawsTheAppItCoversAndLeavesTheOther() {
        installWithShortcut("org.example.alpha", "Alpha", "a", "A")
        installWithShortcut("org.example.beta", "Beta", "b", "B")
        installPack("org.example.pack", "Round Pack",
            """<resources><item component="ComponentInfo{org.example.alpha/org.example.alpha.Main}" drawable="alpha"/></resources>""",
            mapOf("alpha" to R.drawable.ic_ip_cat_music))
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        val betaBefore = icon(home.findViewById(R.id.home_app_list), "Beta")
        val alphaBefore = icon(home.findViewById(R.id.home_app_list), "Alpha")

        home.findViewById<View>(R.id.home_settings).performClick()
        val started = shadowOf(home).nextStartedActivity
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, started).setup().get()
        SettingsActivityTest.tap(settings, R.string.app_icons)
        assertTrue(SettingsActivityTest.find(settings.window.decorView, "Installed icon packs") != null)
        tapText(settings, "Round Pack")
        // Beta has no icon in the pack: it keeps its own.
        assertTrue(SettingsActivityTest.find(settings.window.decorView, settings.getString(R.string.missing_icons_message, "Round Pack")) != null)
        tapText(settings, settings.getString(R.string.missing_icons_button_do_not_replace))
        assertTrue(settings.isFinishing)
        // The two activities were built separately, so the result reaches home only through this
        // receiveResult call, which delivers the settings' result code and intent.
        shadowOf(home).receiveResult(started, shadowOf(settings).resultCode, shadowOf(settings).resultIntent)
        ShadowLooper.idleMainLooper()

        val list = controller.get().findViewById<RecyclerView>(R.id.home_app_list)
        val alpha = icon(list, "Alpha")
        assertTrue(alpha.same(ResourcesCompat.getDrawable(app.resources, R.drawable.ic_ip_cat_music, null)))
        assertFalse(alpha.same(alphaBefore))
        assertTrue(icon(list, "Beta").same(betaBefore))
        // The chosen pack's package name is persisted in the default shared preferences file (the
        // package name plus "_preferences", mode 0).
        assertEquals("org.example.pack", app.getSharedPreferences(app.packageName + "_preferences", 0)
            .getString("dralalio.launcher.key.ICON_PACK_PACKAGE", null))
    }

    @Test
    fun aPackWithADefaultIconGivesItToTheAppsItMissesOnceTheUserAgrees() {
        installWithShortcut("org.example.beta", "Beta", "b", "B")
        installPack("org.example.pack", "Back Pack", """<resources><iconback img1="back"/></resources>""", mapOf("back" to R.drawable.ic_ip_cat_music))
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        home.findViewById<View>(R.id.home_settings).performClick()
        val started = shadowOf(home).nextStartedActivity
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, started).setup().get()
        SettingsActivityTest.tap(settings, R.string.app_icons)
        tapText(settings, "Back Pack")
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(settings.getText(R.string.icon_pack_dialog_default_icon_title), shadowOf(dialog).title)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(settings.isFinishing)
        shadowOf(home).receiveResult(started, shadowOf(settings).resultCode, shadowOf(settings).resultIntent)
        ShadowLooper.idleMainLooper()
        awaitIcon(controller.get().findViewById(R.id.home_app_list), "Beta", ResourcesCompat.getDrawable(app.resources, R.drawable.ic_ip_cat_music, null))
    }

    @Test
    fun anIconPickedForOneAppIsStoredAndShownInItsRow() {
        installWithShortcut("org.example.alpha", "Alpha", "a", "A")
        installPack("org.example.pack", "Round Pack",
            """<resources><item component="ComponentInfo{org.example.alpha/org.example.alpha.Main}" drawable="alpha"/>
               <item component="ComponentInfo{org.example.other/org.example.other.Main}" drawable="chat"/></resources>""",
            mapOf("alpha" to R.drawable.ic_ip_cat_music, "chat" to R.drawable.ic_ip_cat_text_messaging))
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val list = home.findViewById<RecyclerView>(R.id.home_app_list)
        // Waits until the home list has bound Alpha before settings open, so the same list can be
        // checked after the pick.
        icon(list, "Alpha")
        home.findViewById<View>(R.id.home_settings).performClick()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        SettingsActivityTest.tap(settings, R.string.app_icons)
        SettingsActivityTest.tap(settings, R.string.edit_icons_individually)
        val picker = Robolectric.buildActivity(IconPickerActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        tapText(picker, "Alpha")
        // The change icon page: no reset row while Alpha has no custom icon; the pack's row shows its icons.
        assertEquals(null, SettingsActivityTest.find(picker.window.decorView, picker.getText(R.string.edit_reset_icon)))
        tapText(picker, "Round Pack")
        tapText(picker, "chat")
        // The row shows the icon once the stored row is read back, so the row is there by then.
        awaitIcon(list, "Alpha", ResourcesCompat.getDrawable(app.resources, R.drawable.ic_ip_cat_text_messaging, null))

        val database = LauncherApplication.get(Database::class.java)
        // The DAO calls run on an IO dispatcher while runBlocking holds the test thread. single()
        // also checks that exactly one app is listed.
        val alpha = runBlocking(Dispatchers.IO) { database.appDao().listed().single() }
        // The arguments are the app's id and item type 0, which is the type under which the pick
        // is read back.
        val row = runBlocking(Dispatchers.IO) { database.customIconDao().getForItem(alpha.id, 0) }
        assertEquals("chat", row.iconResourceName)
        assertEquals("org.example.pack", row.iconPackageName)

        // Another pick, then Reset icon takes the custom icons away.
        val other = Robolectric.buildActivity(IconPickerActivity::class.java).setup().get()
        tapText(other, "Alpha")
        tapText(other, "Round Pack")
        tapText(other, "alpha")
        awaitIcon(list, "Alpha", ResourcesCompat.getDrawable(app.resources, R.drawable.ic_ip_cat_music, null))
        val again = Robolectric.buildActivity(IconPickerActivity::class.java).setup().get()
        tapText(again, "Alpha")
        tapText(again, again.getString(R.string.edit_reset_icon))
        // Gives the reset up to 100 rounds of 20 ms sleep plus a looper idle to finish the picker.
        // After reset the stored row for Alpha is gone.
        repeat(100) { if (!again.isFinishing) Thread.sleep(20).also { ShadowLooper.idleMainLooper() } }
        assertTrue(again.isFinishing)
        assertEquals(null, runBlocking(Dispatchers.IO) { database.customIconDao().getForItem(alpha.id, 0) })
    }

    @Test
    @Config(shadows = [NoIconActivityInfo::class])
    fun letterIconsFollowTheAlphabetOfTheUsersLanguage() {
        val locale = java.util.Locale.getDefault()
        // The default locale is JVM-wide, hence the finally block that restores it for later
        // tests. In Swedish Ä is a letter of its own, so "Ärlig" keeps Ä, while É is not, so
        // "Émile" shows E.
        java.util.Locale.setDefault(java.util.Locale("sv"))
        try {
            installWithShortcut("org.example.a", "Ärlig", "a", "A")
            installWithShortcut("org.example.e", "Émile", "e", "E")
            val list = Robolectric.buildActivity(HomeActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.home_app_list)
            for ((label, letter) in listOf("Ärlig" to "Ä", "Émile" to "E")) {
                // floorMod keeps the palette index in 0..11 even for a negative hash code: for
                // example, a hash of -5 gives index 7, where % would give -5.
                val tint = ColorPalette(12).colorFor(app, Math.floorMod(label.hashCode(), 12))
                assertTrue(label, (icon(list, label) as TextIcon).same(TextIcon.create(letter, tint, 0f, false, TextIconOptions(Typeface.DEFAULT), 12)))
            }
        } finally {
            java.util.Locale.setDefault(locale)
        }
    }
}

/** Launcher activities whose package has no icon. */
@Implements(LauncherActivityInfo::class)
class NoIconActivityInfo {
    @Implementation
    fun getIcon(density: Int): Drawable? = null
}

/** An icon pack's resources: its appfilter from [appfilter]'s text, its drawables by name from the run's own. */
class PackResources(base: Resources, private val appfilter: String, private val drawables: Map<String, Int>) :
    Resources(base.assets, base.displayMetrics, base.configuration) {
    /**
     * Only the name "appfilter" of type xml, and names in drawables of type drawable, resolve.
     * Every other lookup gets 0, the value Resources uses for "not found".
     */
    override fun getIdentifier(name: String, defType: String?, defPackage: String?): Int = when (defType) {
        "xml" -> if (name == "appfilter") APPFILTER else 0
        "drawable" -> drawables[name] ?: 0
        else -> 0
    }

    /**
     * The id is not checked. Each call parses the appfilter text anew, so every caller gets a
     * fresh parser at the start of the document.
     */
    override fun getXml(id: Int): XmlResourceParser {
        val parser = Xml.newPullParser().apply { setInput(StringReader(appfilter)) }
        return TextParser(parser)
    }

    /**
     * Adapts a plain XmlPullParser to XmlResourceParser. XmlPullParser and AttributeSet both
     * declare these members, and Kotlin requires an explicit override when two delegates supply
     * the same one, so each is sent to the parser. close has nothing to release, since the input
     * is a StringReader.
     */
    private class TextParser(private val parser: XmlPullParser) : XmlResourceParser, XmlPullParser by parser,
        AttributeSet by Xml.asAttributeSet(parser) {
        override fun close() {}
        override fun getAttributeCount() = parser.attributeCount
        override fun getAttributeName(index: Int): String = parser.getAttributeName(index)
        override fun getAttributeValue(index: Int): String = parser.getAttributeValue(index)
        override fun getAttributeValue(namespace: String?, name: String?): String? = parser.getAttributeValue(namespace, name)
        override fun getAttributeNamespace(index: Int): String = parser.getAttributeNamespace(index)
        override fun getPositionDescription(): String = parser.positionDescription
    }

    companion object {
        /**
         * This is the identifier getIdentifier returns for "appfilter". getXml accepts any id.
         */
        const val APPFILTER = 0x7f990001
    }
}
