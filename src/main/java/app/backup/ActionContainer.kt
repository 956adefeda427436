package app.backup

/** What DelayedAction's owner holds: the action to perform. */
class Owner(@JvmField val action: Any)

/**
 * Holds the one thing to perform; perform() takes no arguments.
 */
class ActionContainer(@JvmField val target: Performable)

fun interface Performable {
    fun perform()
}
