package app.backup

import android.content.Context
import android.view.View

// What LaunchActionCoroutine's changelog (kinds 0, 1) and launch (kind 8) actions read.

/** A changelog entry with a blog post. */
class ChangelogItem(@JvmField val blogPostUrl: String)

/** The changelog's list: where its events are reported. */
class ChangelogAdapter(@JvmField val analytics: Analytics)

/** Where an action runs: its context. */
interface ContextScope {
    val context: Context
}

/** A home entry to start: what it stands for. */
class LaunchEntry(@JvmField val target: Any?)

/** Handlers that take a tap on an entry before its activity starts; the first that consumes it ends the launch. */
object LaunchInterceptor {
    private val handlers = ArrayList<(Any?, View) -> Boolean>()

    fun register(handler: (Any?, View) -> Boolean) {
        handlers.add(handler)
    }

    /**
     * Handlers run in registration order; any stops at the first true, and none registered gives
     * false.
     */
    fun intercept(target: Any?, view: View): Boolean = handlers.any { it(target, view) }
}
