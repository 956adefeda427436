/*
 * Publishes the channel's received items once a deadline passes, or an empty marker if none
 * arrived.
 */
package app.backup

import android.os.SystemClock
import kotlinx.coroutines.delay

suspend fun timedEmit(timeoutSource: ItemsState, channel: TimedChannel) {
    // This is used as an elapsedRealtime timestamp: a deadline of 5000 at now 4200 waits 800 ms,
    // and a past deadline does not wait.
    val deadline = (timeoutSource as TimeoutConfig).timeoutMillis
    val now = SystemClock.elapsedRealtime()
    // Wait until the deadline, then publish whatever items were received
    delay(deadline - now)
    val list = channel.receiveItems()
    val action = if (list.items.isNotEmpty()) {
        NonEmptyItems(list, ItemsKey.keyOf(list))
    } else {
        EmptyItems
    }

    channel.emit(action)
}
