package app.backup

/** The state whose items wait for a deadline. */
interface ItemsState

/** A deadline on the elapsed-realtime clock. */
interface TimeoutConfig {
    val timeoutMillis: Long
}

/** The items received before a deadline. */
class ReceivedItems(@JvmField val items: List<Any?>)

/** What collects items and publishes them. */
interface TimedChannel {
    fun receiveItems(): ReceivedItems

    suspend fun emit(action: ItemsAction)
}

/** What is published at the deadline. */
sealed interface ItemsAction

object EmptyItems : ItemsAction

class NonEmptyItems(val list: ReceivedItems, val key: Int) : ItemsAction

object ItemsKey {
    /**
     * Equal lists give equal keys, as List.hashCode depends on the elements in order; different
     * lists can still share a key.
     */
    fun keyOf(list: ReceivedItems): Int = list.items.hashCode()
}
