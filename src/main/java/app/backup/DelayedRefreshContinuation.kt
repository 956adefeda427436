/*
 * Waits 150 ms, then ends the refresh: the flag is cleared, the state is set and the done message
 * is dispatched.
 */
package app.backup

import kotlinx.coroutines.delay

suspend fun delayedRefresh(target: RefreshTarget) {
    delay(150L)
    target.refreshing = false
    target.stateHolder.setState(2)
    target.dispatch(target.messages.refreshDone)
}
