package app.backup

import android.content.Context
import android.content.Intent
import dralalio.launcher.purchase.ui.PurchaseProActivity
import dralalio.launcher.settings.SettingsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** A screen that a search for "/" and its name opens. */
enum class Route(val path: String) {
    SETTINGS("settings"),
    PRO("pro");

    /**
     * Any route other than SETTINGS opens the purchase screen, so a new route needs its own
     * branch.
     */
    fun intent(context: Context): Intent = Intent(context, if (this == SETTINGS) SettingsActivity::class.java else PurchaseProActivity::class.java)

    companion object
}

object RouteResolver {
    /** The route named [name] (any case), null when there is none. */
    @JvmStatic
    fun find(name: String, extra: Any?): Route? = Route.values().firstOrNull { it.path.equals(name.trim(), ignoreCase = true) }
}

/** Opens the route found for the search. */
class ResultAction(@JvmField val event: SearchEvent, @JvmField val route: Route, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ActivityLauncher.launch(event.activity, route.intent(event.activity))
    }
}

object ActionDispatcher {
    /** The typed text as the search reads it. */
    @JvmStatic
    fun resolve(query: CharSequence): String = query.toString().trim()

    /** [defaults] is the callers' default-argument mask. */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend (CoroutineScope) -> Unit, defaults: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext) { block(this) }
}
