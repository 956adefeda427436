package app.backup

import android.app.SearchManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri

/** How an engine's app takes a query: the intent it is started with, or null for the web page only. */
sealed interface SearchTag {
    fun appIntent(app: ComponentName, query: String): Intent?
}

object YouTubeSearchTag : SearchTag {
    /**
     * Hands the query to the app's own search in that package.
     */
    override fun appIntent(app: ComponentName, query: String): Intent? =
        Intent(Intent.ACTION_SEARCH).setPackage(app.packageName).putExtra(SearchManager.QUERY, query)
}

object TranslateSearchTag : SearchTag {
    /**
     * Aims at the exact activity, not the package, with the query as shared plain text.
     */
    override fun appIntent(app: ComponentName, query: String): Intent? =
        Intent(Intent.ACTION_SEND).setComponent(app).setType("text/plain").putExtra(Intent.EXTRA_TEXT, query)
}

object WolframSearchTag : SearchTag {
    override fun appIntent(app: ComponentName, query: String): Intent? =
        Intent(Intent.ACTION_SEARCH).setPackage(app.packageName).putExtra(SearchManager.QUERY, query)
}

object HelpSearchTag : SearchTag {
    /**
     * No app intent, so this engine always opens the web page.
     */
    override fun appIntent(app: ComponentName, query: String): Intent? = null
}

object IssuesSearchTag : SearchTag {
    /**
     * Always falls back to the web page, like HelpSearchTag.
     */
    override fun appIntent(app: ComponentName, query: String): Intent? = null
}

/** A deep-search engine: its short key, its name, its web address ("%s" is the query) and its app. */
class Engine(@JvmField val id: Int, @JvmField val key: String, @JvmField val labelRes: Int, @JvmField val url: String,
        @JvmField val app: ComponentName, @JvmField val tag: SearchTag) {
    /** The engine's app with the query when it is installed, else its web page for the query. */
    fun intent(context: Context, query: String): Intent {
        // The app intent is used only when an activity resolves it, so an engine whose app is
        // missing still opens the web page.
        val appIntent = tag.appIntent(app, query)
        if (appIntent != null && appIntent.resolveActivity(context.packageManager) != null) {
            // NEW_TASK lets the start succeed from a context that is not an activity.
            return appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Every "%s" gets the encoded query: "a b" becomes "a%20b".
        return Intent(Intent.ACTION_VIEW, Uri.parse(url.replace("%s", Uri.encode(query)))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}

/** The deep-search engines ([TaskDispatcher]'s last case). */
class SearchEngineSource(@JvmField val factory: EngineFactory) {
    /**
     * The cast is unchecked: an element that is not an Engine fails with ClassCastException only
     * when it is read.
     */
    @Suppress("UNCHECKED_CAST")
    fun engines(): List<Engine> = TaskDispatcher(29, this).invoke() as List<Engine>
}
