/*
 * Robolectric tests of the home screen's search field. They cover app and shortcut matches, Sesame
 * suggestions, slash routes, commands confirmed in a dialog, engine keywords, web suggestions and
 * contacts. installWithShortcut and RunContacts set up what the search reads.
 * RecordingLauncherApps replaces the platform's LauncherApps and writes each start into a static
 * list that the tests assert on. Every test builds a fresh HomeActivity. Results can arrive after
 * the typing, so await pumps the main looper and sleeps between checks. Static state (Sesame
 * entries and the unsupported set) is reset after each test.
 */
package dralalio.launcher.ui

import android.Manifest
import android.app.SearchManager
import android.content.ActivityNotFoundException
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.IncrementalStatesInfo
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherActivityInfoInternal
import android.content.pm.LauncherApps
import android.content.pm.PackageInfo
import android.content.pm.ShortcutInfo
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.os.UserHandle
import android.provider.ContactsContract.Contacts
import android.app.AlertDialog
import android.preference.PreferenceManager
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import dralalio.launcher.LauncherApplication
import dralalio.launcher.R
import dralalio.launcher.savesystem.Database
import dralalio.launcher.settings.SettingsActivityTest
import ninja.sesame.lib.bridge.v1.SearchResults
import ninja.sesame.lib.bridge.v1.SesameFrontend
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLauncherApps
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.util.concurrent.TimeUnit

/** LauncherApps that records the shortcuts started (Robolectric's own refuses to start them). */
@Implements(LauncherApps::class)
class RecordingLauncherApps : ShadowLauncherApps() {
    @Implementation
    override fun startShortcut(packageName: String, shortcutId: String, sourceBounds: Rect?, startActivityOptions: Bundle?, user: UserHandle) {
        // Throwing here lets a test drive the path the launcher takes when a shortcut can no
        // longer be started. Otherwise the start is recorded as "package/id".
        if (shortcutId in unsupported) throw ActivityNotFoundException(shortcutId)
        started += "$packageName/$shortcutId"
    }

    /** A pinned-only query, which Robolectric's refuses: the pinned ones of all shortcuts. */
    @Implementation
    override fun getShortcuts(query: LauncherApps.ShortcutQuery, user: UserHandle): List<ShortcutInfo>? {
        // The query exposes no getter for its flags, so they are read by reflection.
        val flags = ReflectionHelpers.getField<Int>(query, "mQueryFlags")
        // Only a query for exactly the pinned flag is rewritten; any other combination goes to the
        // base shadow unchanged.
        if (flags != LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED) return super.getShortcuts(query, user)
        // This changes the caller's query object. Pinned shortcuts are registered as dynamic ones,
        // so widening the flags and then keeping isPinned returns just the pinned ones.
        query.setQueryFlags(flags or LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC)
        return super.getShortcuts(query, user)?.filter { it.isPinned }
    }

    /** An app of [user]'s profile, as "package/.Activity@user". */
    @Implementation
    fun startMainActivity(component: ComponentName, user: UserHandle, sourceBounds: Rect?, opts: Bundle?) {
        // flattenToShortString shortens the class when it lies inside the package.
        started += "${component.flattenToShortString()}@${user.identifier}"
    }

    companion object {
        /**
         * Static, so it lasts across tests in one JVM. Assertions compare the whole list.
         */
        val started = ArrayList<String>()

        /** The shortcuts that can't be started. */
        val unsupported = HashSet<String>()
    }
}

/** Installs [packageName] with one launchable activity named [label] and one dynamic shortcut, [shortcutLabel]. */
fun installWithShortcut(packageName: String, label: String, shortcutId: String, shortcutLabel: String, user: UserHandle = Process.myUserHandle()) {
    val app = RuntimeEnvironment.getApplication()
    // Non-localized labels give the package and the activity their names without any resources.
    // exported lets the activity be started from outside.
    val application = ApplicationInfo().also { it.packageName = packageName; it.nonLocalizedLabel = label }
    val activity = ActivityInfo().also {
        it.packageName = packageName; it.name = "$packageName.Main"; it.applicationInfo = application
        it.nonLocalizedLabel = label; it.exported = true
    }
    shadowOf(app.packageManager).installPackage(PackageInfo().also {
        it.packageName = packageName; it.applicationInfo = application; it.activities = arrayOf(activity)
    })
    val launcherApps = app.getSystemService(LauncherApps::class.java)
    val internal = LauncherActivityInfoInternal(activity, IncrementalStatesInfo(false, 1f, 0L), user)
    // LauncherActivityInfo is built by reflection through its constructor that takes a Context and
    // the internal info.
    shadowOf(launcherApps).addActivity(user, ReflectionHelpers.callConstructor(LauncherActivityInfo::class.java,
            ClassParameter.from(Context::class.java, app), ClassParameter.from(LauncherActivityInfoInternal::class.java, internal)))
    // The 24×24 bitmap gives the shortcut an icon, so the search row gets a drawable that the
    // tests wait for.
    val bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
    val shortcut = ShortcutInfo.Builder(app, shortcutId).setShortLabel(shortcutLabel).setIntent(Intent(Intent.ACTION_VIEW))
            .setIcon(Icon.createWithBitmap(bitmap)).build()
    // The builder takes its package from the context, which is the launcher itself. Setting the
    // field ties the shortcut to the installed package.
    ReflectionHelpers.setField(shortcut, "mPackageName", packageName)
    shadowOf(launcherApps).addDynamicShortcut(shortcut)
}

/** The device's contacts for a run: keeps the names inserted and answers the name filter query. */
class RunContacts : ContentProvider() {
    /**
     * A name at index i gets id i + 1 and lookup key "key" + i, so the first contact inserted is
     * id 1, key0.
     */
    private val names = ArrayList<String>()

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        names += values!!.getAsString(Contacts.DISPLAY_NAME_PRIMARY)
        return ContentUris.withAppendedId(uri, names.size.toLong())
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        MatrixCursor(projection).apply {
            // The last path segment of the URI is the filter, matched as a case-insensitive
            // substring. Each row is id, lookup key, name, so the projection must have exactly
            // three columns in that order, or addRow throws.
            names.forEachIndexed { i, name -> if (name.contains(uri.lastPathSegment!!, true)) addRow(arrayOf(i + 1L, "key$i", name)) }
        }

    override fun getType(uri: Uri) = null

    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [RecordingLauncherApps::class])
class SearchTest {
    /**
     * JUnit builds a new test object for each test, so every test starts with its own home screen.
     */
    private val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    private val field = activity.findViewById<EditText>(R.id.search_field)
    private val results = activity.findViewById<LinearLayout>(R.id.search_results)
    /**
     * Contacts are readable from the start; the contacts test denies and then grants the
     * permission itself.
     */
    private val application = shadowOf(activity.application).apply { grantPermissions(Manifest.permission.READ_CONTACTS) }

    /**
     * Every result child must be a TextView, or the cast throws.
     */
    private fun rows() = (0 until results.childCount).map { results.getChildAt(it) as TextView }

    private fun row(label: String) = rows().firstOrNull { it.text.toString() == label }

    /** Lets the search run until [done] holds. */
    private fun await(done: () -> Boolean) {
        // Up to 200 rounds of 50 ms looper time and a 10 ms sleep, roughly 10 s of looper time.
        // The final assertion lists the rows shown when done() never became true.
        repeat(200) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(10)
        }
        assertTrue("search did not finish: ${rows().map { it.text }}", done())
    }

    @After
    fun disconnectSesame() {
        SesameFrontend.setEntries(null)
        RecordingLauncherApps.unsupported.clear()
    }

    @Test
    fun typingPartOfAnAppsNameShowsItAndItsShortcutWithAnIcon() {
        installWithShortcut("com.example.radar", "Weather Radar", "rain", "Rain map")
        installWithShortcut("com.example.notes", "Notes", "new", "New note")

        // Only the radar app matches "rada". Its row comes first, followed by its shortcut.
        field.setText("rada")
        // The wait is for the shortcut's icon, which is set after the row appears.
        await { row("Rain map")?.compoundDrawablesRelative?.get(0) != null }
        assertEquals(listOf("Weather Radar", "Rain map"), rows().map { it.text.toString() })

        row("Rain map")!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("com.example.radar/rain"), RecordingLauncherApps.started)
        // one the app no longer supports opens the help instead
        RecordingLauncherApps.unsupported += "rain"
        row("Rain map")!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("https://help.homescreen.example/article/132-unsupported-shortcuts", shadowOf(activity).nextStartedActivity.dataString)

        // The app's row starts its main activity.
        row("Weather Radar")!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(ComponentName("com.example.radar", "com.example.radar.Main"), shadowOf(activity).nextStartedActivity.component)

        // Clearing the text removes all rows at once, with no await.
        field.setText("")
        assertEquals(0, results.childCount)
    }

    @Test
    fun typingAWordSesameHoldsShowsItsSuggestion() {
        // The suggestion's fields are passed as they stand. Clicking must start an activity with
        // its URI as data.
        SesameFrontend.setEntries(listOf(SearchResults.Suggestion("1", "shortcut", "Call Mom", null, "call", "tel:123", null)))

        field.setText("mom")
        await { row("Call Mom")?.compoundDrawablesRelative?.get(0) != null }

        row("Call Mom")!!.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertNotNull(started)
        assertEquals(Uri.parse("tel:123"), started.data)
    }

    @Test
    fun typingASlashAndARoutesNameOpensItsScreen() {
        // A slash route opens its screen as soon as it is typed, with no action key. An unknown
        // route starts nothing.
        field.setText("/Settings")
        ShadowLooper.idleMainLooper()
        assertEquals("dralalio.launcher.settings.SettingsActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        field.setText("/nothing")
        ShadowLooper.idleMainLooper()
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    /** Types the command, sends it with the keyboard's action key and taps the dialog's Run. */
    private fun runCommand(command: String) {
        field.setText(command)
        // The action key opens a confirmation dialog that must show the command text. The toast
        // count taken before Run lets await treat a new toast as the sign that the command
        // finished.
        field.onEditorAction(EditorInfo.IME_ACTION_GO)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertNotNull(SettingsActivityTest.find(dialog.window!!.decorView, command))
        val toasts = ShadowToast.shownToastCount()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { ShadowToast.shownToastCount() > toasts }
    }

    @Test
    fun aSecretCommandRunsFromItsDialog() {
        runCommand("/pref.SHOW_CLOCK.false")
        // The default of true means a false result proves the command wrote the preference.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("dralalio.launcher.key.SHOW_CLOCK", true))
        // a hardware keyboard's Enter (its key down and up) shows the dialog once
        val shown = ShadowDialog.getShownDialogs().size
        field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun theShortcutCommandSyncsThePinnedShortcutsIntoTheShortcutTable() {
        installWithShortcut("com.example.radar", "Weather Radar", "rain", "Rain map")
        val pinned = ShortcutInfo.Builder(activity, "wind").setShortLabel("Wind map").setIntent(Intent(Intent.ACTION_VIEW)).build()
        ReflectionHelpers.setField(pinned, "mPackageName", "com.example.radar")
        // The flag value 2 is the pinned bit that isPinned reports, so RecordingLauncherApps
        // returns this shortcut for a pinned-only query. The unpinned "rain" shortcut is left out.
        ReflectionHelpers.setField(pinned, "mFlags", 2)
        shadowOf(activity.getSystemService(LauncherApps::class.java)).addDynamicShortcut(pinned)
        runCommand("/shortcut")
        // The command runs twice, yet exactly one pinned row is expected, so syncing must not
        // duplicate rows.
        runCommand("/shortcut")
        val db = LauncherApplication.get(Database::class.java)
        db.query("SELECT label FROM Shortcut WHERE flags & 2", null).use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals("Wind map", it.getString(0))
        }
    }

    @Test
    fun anEnginesKeyAndATextOfferTheEnginesSearchForIt() {
        field.setText("yt funny cats")
        // The engine's key followed by text offers that engine's search. The space in the text is
        // encoded as %20 in the URI that gets started.
        row("Search YouTube for “funny cats”")!!.performClick()
        assertEquals(Uri.parse("https://www.youtube.com/results?search_query=funny%20cats"), shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun theEnginePickedInSettingsSuggestsWhileTyping() {
        // The engine's answers, in the suggestion format: the text, then the suggestions.
        val asked = ArrayList<String>()
        // Replaces the HTTP client in koin with one that records each URL and answers every
        // request with the same suggestion body, so no network is used.
        LauncherApplication.koin.declare(OkHttpClient.Builder().addInterceptor { chain ->
            asked += chain.request().url.toString()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("[\"cat\",[\"cat\",\"cats\",\"cat videos\"]]".toResponseBody()).build()
        }.build())
        val settings = SettingsActivityTest.openSettings()
        SettingsActivityTest.tap(settings, R.string.web_search_suggestions)
        SettingsActivityTest.tap(settings, R.string.web_search_engine_duckduckgo)
        // One engine is checked: the one picked, no longer Off.
        assertEquals(listOf(false, true), listOf(R.string.web_search_engine_off, R.string.web_search_engine_duckduckgo).map { text ->
            var row = SettingsActivityTest.find(settings.window.decorView, settings.getText(text))
            // Walks up from the label to the nearest view with a click listener, whose last child
            // is the engine's switch.
            while (!row.hasOnClickListeners()) row = row.parent as View
            ((row as ViewGroup).getChildAt(row.childCount - 1) as Switch).isChecked
        })

        field.setText("cat")
        // Exactly one request is expected, with the typed text as its query.
        await { row("cat videos") != null }
        assertEquals(listOf("https://duckduckgo.com/ac/?type=list&q=cat"), asked)
        // The typed text itself is no suggestion.
        assertEquals(null, row("cat"))
        row("cats")!!.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_WEB_SEARCH, started.action)
        assertEquals("cats", started.getStringExtra(SearchManager.QUERY))
    }

    @Test
    fun typingAContactsNameShowsTheContactOnceContactsMayBeRead() {
        // Registers RunContacts under the contacts authority and inserts one contact, so it gets
        // id 1 and key0. The permission is then denied, so the first search must show the notice
        // row.
        Robolectric.setupContentProvider(RunContacts::class.java, Contacts.CONTENT_URI.authority)
        activity.contentResolver.insert(Contacts.CONTENT_URI, ContentValues().apply { put(Contacts.DISPLAY_NAME_PRIMARY, "Ada Lovelace") })
        application.denyPermissions(Manifest.permission.READ_CONTACTS)
        val notice = activity.getString(R.string.contact_search_contacts_inaccessible)

        field.setText("lovel")
        await { row(notice) != null }
        // Tapping the notice must ask for READ_CONTACTS and nothing else.
        row(notice)!!.performClick()
        assertEquals(listOf(Manifest.permission.READ_CONTACTS), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())

        application.grantPermissions(Manifest.permission.READ_CONTACTS)
        // The same text is set again so that the search runs once more with the permission
        // granted. The contact must replace the notice, and its lookup URI is built from
        // RunContacts' id and key.
        field.setText("lovel")
        await { row("Ada Lovelace") != null }
        assertEquals(null, row(notice))
        row("Ada Lovelace")!!.performClick()
        assertEquals(Contacts.getLookupUri(1, "key0"), shadowOf(activity).nextStartedActivity.data)
    }
}
