package app.backup

/** The items a task added, updated and removed. */
data class ItemChanges(@JvmField val added: Set<Any?>, @JvmField val updated: Set<Any?>, @JvmField val removed: Set<Any?>)

/** Hears of the items a task changed. */
fun interface TaskChangeListener {
    fun onItemInfoChanged(added: Set<Any?>, updated: Set<Any?>, removed: Set<Any?>)
}

/** The listener told first. */
interface PrimaryTaskChangeListener : TaskChangeListener

/** Holds back a change seen within [windowMillis] of the same one. */
class ChangeRateLimiter(private val windowMillis: Long) {
    /**
     * Not synchronized, so calls must come from one thread.
     */
    private val lastSeen = HashMap<Int, Long>()

    fun isLimited(key: Int): Boolean {
        val now = android.os.SystemClock.elapsedRealtime()
        // put stores now and returns the previous time, so every call, limited or not, restarts
        // the window.
        val last = lastSeen.put(key, now)
        // For example, with a 1000 ms window and calls at 0, 600 and 1700, the second is limited
        // and the third is not.
        return last != null && now - last < windowMillis
    }
}

/** The task-change listeners and their rate limiter. */
class TaskChangeDispatcher(@JvmField val rateLimiter: ChangeRateLimiter) {
    @JvmField
    val listeners = ArrayList<TaskChangeListener>()

    fun beforeDispatch() {}
}

/** The tasks' model, which fans item changes out to its listeners. */
class TaskRepository(@JvmField val dispatcher: TaskChangeDispatcher)
