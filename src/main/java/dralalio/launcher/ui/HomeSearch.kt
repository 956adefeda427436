/*
 * Each change of the field's trimmed text runs search, which cancels the previous search's
 * coroutine, empties the results layout and rebuilds it row by row. Rows appear in the order they
 * are made: the engine row at once, then from one launched job the app rows, their shortcut rows,
 * the contact rows and the Sesame rows, with web suggestion rows added by a child coroutine
 * whenever its request returns. Every row comes from row, which styles a TextView and appends it
 * to results; iconRow appends first and sets the icon once it loads. The single job field is what
 * lets a new keystroke stop the rows of the old text.
 */
package dralalio.launcher.ui

import android.Manifest
import android.app.Activity
import android.app.SearchManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.LauncherActivityInfo
import android.os.Process
import android.graphics.drawable.Drawable
import android.preference.PreferenceManager
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import app.backup.ActivityLauncher
import app.backup.AppContext
import app.backup.ComponentImpl
import app.backup.ContactResult
import app.backup.ContextScope
import app.backup.DiskCache
import app.backup.ActivityDialogHost
import app.backup.EngineFactory
import app.backup.LaunchActionCoroutine
import app.backup.LaunchEntry
import app.backup.LauncherIcons
import app.backup.LauncherShortcutSource
import app.backup.NodeKey
import app.backup.SavedShortcuts
import app.backup.SuggestionQuery
import app.backup.SearchEngineSource
import app.backup.SearchEvent
import app.backup.SecretCommand
import app.backup.SesameController
import app.backup.SettingsActionLambda
import app.backup.SettingsCache
import app.backup.ShortcutEnvironment
import app.backup.ShortcutIconLoader
import app.backup.ShortcutOwner
import app.backup.ShortcutRecord
import app.backup.ShortcutRequest
import app.backup.SuggestionSource
import app.backup.SwitchTask
import app.backup.UserScope
import app.backup.executeRequest
import app.backup.loadCachedBitmap
import app.backup.openUnsupportedShortcutsHelp
import app.backup.showSecretCommand
import app.backup.suggestionSearch
import dralalio.launcher.LauncherApplication
import dralalio.launcher.R
import dralalio.launcher.savesystem.Database
import dralalio.launcher.util.exception.ServerConnectionException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONException

/**
 * The results under the home screen's search field: the apps whose name holds the text, each with
 * its shortcuts (icons through the icon cache), the matching contacts and Sesame's suggestions. An empty text shows none;
 * "/settings" and "/pro" open their screens; an engine's key and a text ("yt cats") offer that engine's search.
 */
class HomeSearch(private val activity: Activity, field: EditText, private val results: LinearLayout, private val scope: CoroutineScope) {
    /**
     * The profiles whose launcher activities are searched; also handed to the shortcut icon
     * loader.
     */
    private val userScope = UserScope(activity)
    private val shortcuts = SavedShortcuts()
    /**
     * Bundles the LauncherApps access used to list apps, start other-profile apps and query
     * shortcuts, together with the disk icon cache that iconRow reads.
     */
    private val environment = ShortcutEnvironment(activity, DiskCache(activity), LauncherShortcutSource(activity), LauncherIcons(activity),
            shortcuts, ShortcutIconLoader(activity, LauncherApplication.get(Database::class.java), userScope))
    /**
     * Loads contacts for a query on Dispatchers.IO within the screen's scope; search casts each
     * emitted item to ContactResult.
     */
    private val contacts = SettingsCache(AppContext(activity.applicationContext), null, Dispatchers.IO, scope, null, null)
    /**
     * Passed with the query to suggestionSearch, whose items each carry a cachedShortcut.
     */
    private val sesame = SuggestionSource(SesameController(shortcuts), false, activity.getString(R.string.search_sesame_label))
    /**
     * Sent in every SearchEvent so SwitchTask sees the text as coming from search.
     */
    private val component = ComponentImpl().apply { type = NodeKey.SEARCH }
    /**
     * Read once at construction; search matches their keys against the first word.
     */
    private val engines = SearchEngineSource(EngineFactory()).engines()
    /**
     * The coroutine of the latest text, cancelled at the start of each search.
     */
    private var job: Job? = null

    init {
        // "  yt cats " is searched as "yt cats"; a text of only spaces becomes empty and just
        // clears the results.
        field.doAfterTextChanged { search(it.toString().trim()) }
        // "/keyword.path" and the keyboard's action key: the secret command's dialog (a hardware Enter's key up shows none).
        field.setOnEditorActionListener { _, _, event ->
            val command = SecretCommand.parse(field.text.toString().trim())
            // The soft keyboard's action key passes a null event, and a hardware Enter's key down
            // also passes; only a HomeActivity can show the dialog.
            if (command != null && event?.action != KeyEvent.ACTION_UP && activity is HomeActivity) showSecretCommand(activity, command, scope)
            // True consumes the action for every command text, the hardware key up included, so
            // the field's default action does not run; any other text gets false.
            command != null
        }
    }

    private fun search(query: String) {
        // Cancelled before the layout is cleared so the old text's rows are not mixed with the new
        // ones.
        job?.cancel()
        results.removeAllViews()
        // Nothing is launched for an empty text, so an emptied field stays blank.
        if (query.isEmpty()) return
        // A text starting with "/" that names a route opens its screen (SwitchTask 5).
        if (activity is HomeActivity) SwitchTask(5, SearchEvent(query, component, activity, null)).run()
        // "yt cats": the engine whose key is the first word searches for the rest (deep search).
        val words = query.split(' ', limit = 2)
        // Case is ignored, so "YT cats" matches an engine whose key is "yt".
        val engine = engines.firstOrNull { it.key.equals(words[0], ignoreCase = true) }
        if (engine != null && words.size == 2 && words[1].isNotBlank()) {
            // "yt  cats" splits into "yt" and " cats"; trim makes the search text "cats".
            val text = words[1].trim()
            // Added before the job starts, so it is always the first row.
            row(activity.getString(R.string.deep_search_row, activity.getString(engine.labelRes), text), null) {
                activity.startActivity(engine.intent(activity, text))
            }
        }
        // Stored so the next search can cancel every row-producing step below at once.
        job = scope.launch {
            // A child coroutine, so the web request does not hold up the app rows yet is cancelled
            // with the job.
            launch { showWebSuggestions(query) }
            // Every profile's launcher activities, kept when the label holds the text: "ma"
            // matches both "Mail" and "Gmail".
            val apps = userScope.userHandles.flatMap { environment.deepShortcuts.launcherApps.getActivityList(null, it) }
                    .filter { it.label.contains(query, ignoreCase = true) }
            // All app rows are added before any shortcut row.
            for (app in apps) {
                row(app.label, app.getBadgedIcon(0)) { start(app, it) }
            }
            // An app with two launcher activities in one profile has its shortcuts listed once;
            // the same package in another profile gets its own.
            for (app in apps.distinctBy { it.componentName.packageName to it.user }) {
                // Called on the job's scope, so the shortcut icon loads are children of the job
                // and end with it.
                showShortcuts(app)
            }
            // Each emitted list adds rows and keeps the earlier ones; the Sesame search starts
            // only once this collect returns.
            contacts.load(query, null).collect { items ->
                for (item in items as List<*>) {
                    val contact = item as ContactResult
                    row(contact.label, null) {
                        // A contact without an intent asks for the contacts permission instead,
                        // with request code 0.
                        contact.intent?.let(activity::startActivity) ?: activity.requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), 0)
                    }
                }
            }
            // The rows of the latest Sesame emission, kept so the next one can remove them.
            val sesameRows = ArrayList<TextView>()
            suggestionSearch(query, sesame).collect { items ->
                sesameRows.forEach(results::removeView)
                sesameRows.clear()
                for (item in items) {
                    val shortcut = item.cachedShortcut
                    // Icons load through iconRow as for app shortcuts; the row opens the stored
                    // URI as an intent in a new task.
                    sesameRows += iconRow(ShortcutRequest(2, ShortcutOwner(shortcut.packageName, null), shortcut)) {
                        activity.startActivity(Intent.parseUri(shortcut.uri, Intent.URI_INTENT_SCHEME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                }
            }
        }
    }

    /** Starts the app from its row ([LaunchActionCoroutine] 8). */
    private fun start(app: LauncherActivityInfo, row: View) = scope.launch {
        // Another profile's app starts in its profile, through LauncherApps.
        if (app.user != Process.myUserHandle()) {
            // Another profile's app is started by LauncherApps alone and skips the launch action
            // below.
            environment.deepShortcuts.launcherApps.startMainActivity(app.componentName, app.user, null, null)
            return@launch
        }
        // The same-profile launch intent names the exact component, so only that activity matches.
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(app.componentName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The ContextScope only supplies the activity; the tapped row goes along as the view.
        LaunchActionCoroutine(LaunchEntry(app), intent).invoke(object : ContextScope { override val context = activity }, row)
    }

    /**
     * Each shortcut of the package and profile becomes a row; its record has ids 0 and 0.
     */
    private fun CoroutineScope.showShortcuts(app: LauncherActivityInfo) {
        val deep = environment.deepShortcuts
        val packageName = app.componentName.packageName
        for (shortcut in deep.queryShortcuts(deep.launcherApps, packageName, app.user, null)) {
            val info = shortcut.info
            // A shortcut with id "compose" and no short label is shown as "compose".
            val record = ShortcutRecord(0, 0, packageName, info.id, (info.shortLabel ?: info.id).toString())
            val request = ShortcutRequest(0, ShortcutOwner(packageName, app.user), record)
            iconRow(request) { row ->
                // One that can't be started opens the unsupported-shortcuts help, as in the app's options.
                scope.launch {
                    try {
                        request.perform(activity)
                    } catch (e: ActivityNotFoundException) {
                        openUnsupportedShortcutsHelp(ActivityDialogHost(activity), row)
                    }
                }
            }
        }
    }

    /**
     * The suggestions of the engine picked in Settings > Web search suggestions ([SettingsActionLambda] 15 gives its
     * address for the text, 14 leaves out the text itself); a tap searches the web for one. None when it can't be reached.
     */
    private suspend fun showWebSuggestions(query: String) {
        // -1 means no engine is picked, so no request is made.
        val id = PreferenceManager.getDefaultSharedPreferences(activity).getInt("dralalio.launcher.key.WEB_SEARCH_SUGGESTIONS_ENGINE", -1)
        if (id == -1) return
        val suggestionQuery = SettingsActionLambda(15, EngineFactory().createEngine(id)).invoke(query) as SuggestionQuery
        val suggestions = try {
            withContext(Dispatchers.IO) {
                // The application's OkHttpClient runs the request on Dispatchers.IO; the body is
                // parsed there too.
                executeRequest(LauncherApplication.get(OkHttpClient::class.java), Request.Builder().url(suggestionQuery.url).build()) { body ->
                    // ["text", ["suggestion", ...]]
                    val list = JSONArray(body).getJSONArray(1)
                    // Builds the strings in the server's order from the array at index 1.
                    List(list.length()) { i -> list.getString(i) }
                }
            }
        } catch (e: ServerConnectionException) {
            // An unreachable server or an error status leaves the other rows as they are and adds
            // none.
            return
        } catch (e: JSONException) {
            // A body that is not the expected array shape likewise adds no rows.
            return
        }
        for (text in suggestions.filter { SettingsActionLambda(14, suggestionQuery).invoke(it) as Boolean }) {
            // A tap sends the suggestion as the query of a web search intent.
            row(text, null) { ActivityLauncher.launch(activity, Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, text)) }
        }
    }

    /** A row for the shortcut; its icon comes from the icon cache (on disk) or is loaded and cached. */
    private fun CoroutineScope.iconRow(request: ShortcutRequest, open: (View) -> Unit): TextView {
        // Starts without an icon; the icon is set when the load below finishes.
        val row = row(request.shortcutRef.label, null, open)
        // Launched on the receiver scope, which in search is the job, so loads for an old text end
        // with it.
        launch { setIcon(row, loadCachedBitmap(request, environment, scope, true, false)) }
        return row
    }

    private fun row(label: CharSequence, icon: Drawable?, open: (View) -> Unit): TextView {
        val row = TextView(activity)
        row.text = label
        row.setTextColor(activity.getColor(R.color.white))
        row.textSize = 18f
        // 12 dp between icon and text: at density 2.75 that is 33 px.
        row.compoundDrawablePadding = (12 * activity.resources.displayMetrics.density).toInt()
        row.setOnClickListener { open(it) }
        // Bounds are set before the drawable is placed at the start side (left, or right in
        // right-to-left layouts).
        setIcon(row, icon)
        results.addView(row)
        return row
    }

    private fun setIcon(row: TextView, icon: Drawable?) {
        // 32 dp square icons: at density 3 the bounds are 96 × 96 px; setCompoundDrawablesRelative
        // uses these bounds as set, so they are required.
        val size = (32 * activity.resources.displayMetrics.density).toInt()
        icon?.setBounds(0, 0, size, size)
        // A null icon clears any start drawable of the row.
        row.setCompoundDrawablesRelative(icon, null, null, null)
    }
}
