package app.backup

import android.content.SharedPreferences
import dralalio.launcher.R

/** A search engine that can suggest completions of a query: [urlPattern] takes the encoded query. */
class SearchEngineTemplate(
    @JvmField val id: Int,
    @JvmField val titleRes: Int,
    @JvmField val iconRes: Int,
    @JvmField val colorRes: Int,
    @JvmField val urlPattern: String,
)

/** A query and the suggestion address for it. */
class SuggestionQuery(@JvmField val query: String, @JvmField val url: String)

/** The suggestion engines by id: -1 none, 0 Google, 1 DuckDuckGo. */
class EngineFactory {
    /**
     * Any id other than 0 or 1 gives the off engine with id -1 and no url pattern, so an unknown
     * stored id falls back to no suggestions. The %s in each pattern takes the encoded query.
     */
    fun createEngine(id: Int) = when (id) {
        0 -> SearchEngineTemplate(0, R.string.web_search_engine_google, R.drawable.ic_ip_act_search, 0,
            "https://suggestqueries.google.com/complete/search?client=firefox&q=%s")
        1 -> SearchEngineTemplate(1, R.string.web_search_engine_duckduckgo, R.drawable.ic_ip_act_search, 0,
            "https://duckduckgo.com/ac/?type=list&q=%s")
        else -> SearchEngineTemplate(-1, R.string.web_search_engine_off, R.drawable.ic_ip_act_search, 0, "")
    }

    /** A deep-search engine ([SearchEngineSource]). */
    fun create(id: Int, key: String, labelRes: Int, url: String, app: android.content.ComponentName, tag: SearchTag) =
        Engine(id, key, labelRes, url, app, tag)
}

/**
 * Holds the engine factory and the preferences the picked engine is stored in.
 */
class WebSearchState(@JvmField val engines: EngineFactory, @JvmField val preferences: SharedPreferences)

/** A settings row's icon: a drawable and the colour it is tinted with (0 none). */
class SettingsIcon(@JvmField val iconRes: Int, @JvmField val colorRes: Int, @JvmField val tint: Any?)

/** Stores the suggestion engine picked on the web search suggestions page (its row's key). */
class PreferenceActionLambda(private val kind: Int, private val state: WebSearchState) : (Any?) -> Unit {
    override fun invoke(key: Any?) {
        // key must be the row's Int; a null or non-Int key throws here. apply() writes in the
        // background, so the tap never blocks on disk.
        state.preferences.edit().putInt("dralalio.launcher.key.WEB_SEARCH_SUGGESTIONS_ENGINE", key as Int).apply()
    }
}
