package app.backup

/** A list that refreshes: its refreshing flag, its state and the messages it dispatches. */
interface RefreshTarget {
    var refreshing: Boolean
    val stateHolder: StateHolder
    val messages: RefreshMessages

    /**
     * Messages are untyped. A finished refresh passes messages.refreshDone here.
     */
    fun dispatch(message: Any)
}

/** The messages a refresh reports. */
class RefreshMessages(@JvmField val refreshDone: Any)

/** Holds a list's state (2 after a refresh). */
fun interface StateHolder {
    fun setState(state: Int)
}
