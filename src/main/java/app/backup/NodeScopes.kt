package app.backup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * A failing child of a node's SupervisorJob cancels neither its siblings nor the host.
 */
object NodeScopes {
    /** A node's scope: a child of the host's job, so cancelling the node leaves the host running. */
    @JvmStatic
    fun createScope(host: CoroutineScope): CoroutineScope = CoroutineScope(host.coroutineContext + SupervisorJob(host.coroutineContext[Job]))
}
