// Stand-in for Play asset delivery's pack storage and sessions (the library is not served):
// only what PackPromoter calls.
package app.backup

import java.io.File

/** A pack being moved from one storage slot to another. */
class PackSession(
    @JvmField val id: Int,
    @JvmField val packName: String,
    @JvmField val version: Long,
    @JvmField val fromSlot: Int,
    @JvmField val toSlot: Int,
)

fun interface PackListener {
    fun onPackUpdated(packName: String)
}

fun interface PackSessionTracker {
    fun completePack(sessionId: Int, packName: String)
}

/** Each pack version's files, one directory per slot under [root]. */
class PackStorage(private val root: File) {
    fun getPackDir(slot: Int, version: Long, packName: String) = File(root, "$packName/$version/$slot")
}

/** The slot each pack's files are in, and the install sessions; updates run in the order they are submitted. */
class SessionStore {
    @JvmField
    val slots = HashMap<String, Int>()

    /** The install sessions by id. */
    @JvmField
    val sessions = HashMap<Int, SessionEntry>()

    @Synchronized
    fun submit(update: Runnable) = update.run()
}

class PackSlotUpdate(private val store: SessionStore, private val packName: String, private val slot: Int, private val version: Long) : Runnable {
    override fun run() {
        store.slots[packName] = slot
    }
}

/** The library's follow-up work after a promotion (kind 20); the stand-in has none. */
class TaskRunnable(private val promoter: PackPromoter, private val session: PackSession, private val kind: Int) : Runnable {
    override fun run() {}
}

class SessionException(message: String, @JvmField val sessionId: Int) : RuntimeException(message)
