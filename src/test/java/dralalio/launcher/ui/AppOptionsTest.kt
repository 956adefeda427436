/*
 * Tests the options sheet that a long press on a home screen app row opens. openOptions installs
 * Alpha and Beta, each with one shortcut, optionally marks one as an audio app, starts
 * HomeActivity and long-presses the chosen row. longPress reads the dialog's view, a ScrollView
 * around a LinearLayout whose children are the option rows. Each test picks a row and checks the
 * started intent, the stored database row or the list and favorites views. It polls with await
 * because results arrive after queued main-looper work. RecordingLauncherApps records shortcut
 * starts and unsupported shortcut ids, and both of its lists are cleared after each test.
 */
package dralalio.launcher.ui

import android.app.Dialog
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.LauncherApplication
import dralalio.launcher.R
import dralalio.launcher.savesystem.Database
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Long-pressing an app row of the home screen opens its options; each option does its job. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [RecordingLauncherApps::class])
class AppOptionsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Assigned by openOptions; any helper reading it before then throws because it is lateinit.
     */
    private lateinit var list: RecyclerView

    private fun labels() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.app_label).text.toString() }

    /**
     * 100 rounds of advancing the main looper by 100 ms and sleeping 20 ms, then a final assertion
     * whose message carries the current labels.
     */
    private fun await(done: () -> Boolean) {
        repeat(100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(20)
        }
        assertTrue("not reached: ${labels()}", done())
    }

    /** Starts the home screen with Alpha and Beta (each with a shortcut) and long-presses [label]. */
    private fun openOptions(label: String, audioApp: String? = null): List<TextView> {
        installWithShortcut("org.example.alpha", "Alpha", "a", "Alpha shortcut")
        installWithShortcut("org.example.beta", "Beta", "compose", "Compose")
        // Changing the category on the shadow's stored PackageInfo marks the app as CATEGORY_AUDIO
        // before the home screen loads it.
        audioApp?.let { shadowOf(app.packageManager).getInternalMutablePackageInfo(it).applicationInfo.category = ApplicationInfo.CATEGORY_AUDIO }
        list = Robolectric.buildActivity(HomeActivity::class.java).setup().get().findViewById(R.id.home_app_list)
        await { labels() == listOf("Alpha", "Beta") }
        return longPress(label)
    }

    private fun longPress(label: String): List<TextView> {
        // The row position comes from labels(), so the label must already be listed.
        list.getChildAt(labels().indexOf(label)).findViewById<TextView>(R.id.app_label).performLongClick()
        val rows = (custom(ShadowDialog.getLatestDialog()) as ScrollView).getChildAt(0) as LinearLayout
        // Every row is cast to TextView; a CheckBox is a TextView, so the music toggle is included
        // too.
        return (0 until rows.childCount).map { rows.getChildAt(it) as TextView }
    }

    /** The view that a dialog was given. */
    private fun custom(dialog: Dialog): View? = dialog.findViewById<FrameLayout>(android.R.id.custom)?.getChildAt(0)

    private fun pick(rows: List<TextView>, text: String) {
        rows.first { it.text.toString() == text }.performClick()
        // Runs the main-thread work that the click queued.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun longPressListsTheAppsOptionsAndItsShortcuts() {
        val rows = openOptions("Beta")
        // Eight rows in this exact order, with Beta's own shortcut, Compose, placed after the
        // app's options.
        assertEquals(listOf("App info", "Uninstall", "Edit icon or name", "Hide from app list", "Add to favorites",
            "Edit the Beta pop-up", "Add to category", "Compose"), rows.map { it.text.toString() })
    }

    @Test
    fun appInfoOpensTheAppsDetails() {
        pick(openOptions("Alpha"), "App info")
        val started = shadowOf(app).nextStartedActivity
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.action)
        assertEquals("package:org.example.alpha", started.dataString)
    }

    @Test
    fun longPressOnAppInfoShowsTheAppsDetails() {
        openOptions("Alpha").first { it.text.toString() == "App info" }.performLongClick()
        ShadowLooper.idleMainLooper()
        val details = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals("Alpha", details.title.toString())
        // The message must begin with the package name, a line break and "Version ".
        assertTrue(details.message.toString(), details.message.toString().startsWith("org.example.alpha\nVersion "))
    }

    @Test
    fun uninstallAsksTheSystemToDeleteThePackage() {
        pick(openOptions("Alpha"), "Uninstall")
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DELETE, started.action)
        assertEquals("package:org.example.alpha", started.dataString)
    }

    /**
     * RecordingLauncherApps' lists outlive a single test, so both are emptied after each one.
     */
    @After
    fun forgetStartedShortcuts() {
        RecordingLauncherApps.started.clear()
        RecordingLauncherApps.unsupported.clear()
    }

    @Test
    fun shortcutRowStartsTheShortcut() {
        pick(openOptions("Beta"), "Compose")
        await { RecordingLauncherApps.started.isNotEmpty() }
        // A started shortcut is recorded as package/shortcut id.
        assertEquals(listOf("org.example.beta/compose"), RecordingLauncherApps.started)
    }

    @Test
    fun aShortcutThatCantStartOpensTheUnsupportedShortcutsHelp() {
        // With compose listed as unsupported, starting that shortcut must end in a help page being
        // opened.
        RecordingLauncherApps.unsupported += "compose"
        pick(openOptions("Beta"), "Compose")
        await { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("https://help.homescreen.example/article/132-unsupported-shortcuts", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun renameRefusesAnEmptyNameAndStoresTheNewOne() {
        pick(openOptions("Alpha"), "Edit icon or name")
        // The rename dialog appears after queued work, so the test waits until the latest dialog's
        // view is an EditText.
        await { custom(ShadowDialog.getLatestDialog()) is EditText }
        val dialog = ShadowDialog.getLatestDialog()
        val field = custom(dialog) as EditText
        assertEquals("Alpha", field.text.toString())
        // A name of only spaces counts as empty, so the dialog stays open and the field shows the
        // empty-name error.
        field.setText("  ")
        field.onEditorAction(EditorInfo.IME_ACTION_SEND)
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.app_options_rename_empty), field.error.toString())

        field.setText("Mail")
        field.onEditorAction(EditorInfo.IME_ACTION_SEND)
        assertFalse(dialog.isShowing)
        // Alpha, renamed to Mail, now sorts after Beta.
        await { labels() == listOf("Beta", "Mail") }
    }

    @Test
    fun addToFavoritesPutsTheAppOnTheFavoritesRowOnce() {
        pick(openOptions("Alpha"), "Add to favorites")
        val favorites = list.rootView.findViewById<RecyclerView>(R.id.home_favorites)
        // Two tiles means Alpha plus the trailing wallpaper tile.
        await { favorites.childCount == 2 }
        assertEquals("Alpha", (favorites.getChildAt(0) as TextView).text.toString())
        // A favorite is not offered again.
        assertTrue(longPress("Alpha").none { it.text.toString() == "Add to favorites" })
    }

    @Test
    fun hideAsksThenDropsTheAppFromTheList() {
        pick(openOptions("Alpha"), "Hide from app list")
        await { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Alpha", shadowOf(dialog).title.toString())
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        await { labels() == listOf("Beta") }
    }

    @Test
    fun musicToggleShowsCheckedForAnAudioAppAndTogglesItsFlag() {
        // The only CheckBox among the rows is the music toggle, and it is checked because of the
        // audio category.
        val toggle = openOptions("Alpha", audioApp = "org.example.alpha").filterIsInstance<CheckBox>().single()
        assertEquals("Music player", toggle.text.toString())
        assertTrue(toggle.isChecked)
        toggle.performClick()
        val dao = LauncherApplication.get(Database::class.java).appDao()
        // Toggling must leave alpha's stored flags at exactly 16.
        await { runBlocking(Dispatchers.IO) { dao.find("org.example.alpha", "org.example.alpha.Main", 0L).flags } == 16 }
        // A player by its flag alone, no audio app any more, shows checked too.
        shadowOf(app.packageManager).getInternalMutablePackageInfo("org.example.alpha").applicationInfo.category = ApplicationInfo.CATEGORY_UNDEFINED
        // Waits until the list's item for Alpha carries flags 16 before the sheet is opened again.
        await { (list.findViewHolderForAdapterPosition(labels().indexOf("Alpha")) as AppRowHolder).item.flags == 16L }
        assertTrue(longPress("Alpha").filterIsInstance<CheckBox>().single().isChecked)
    }

    @Test
    fun draggingTheMenuDownClosesIt() {
        val rows = openOptions("Alpha")
        val dialog = ShadowDialog.getLatestDialog()
        val sheet = rows[0].parent.parent as ScrollView
        // A down and an up at the same point, 50 ms apart, is no drag and leaves the sheet open.
        sheet.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        sheet.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        assertTrue(dialog.isShowing)
        sheet.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // Going from y 10 at down to y 900 at up drags the sheet 890 pixels downward, which must
        // close it.
        sheet.dispatchTouchEvent(MotionEvent.obtain(0, 150, MotionEvent.ACTION_UP, 10f, 900f, 0))
        assertFalse(dialog.isShowing)
    }
}
