/*
 * Runs the owner's action target, then suspends for 500 milliseconds.
 */
package app.backup

import kotlinx.coroutines.delay

suspend operator fun Owner.invoke(project: Any?) {
    (action as ActionContainer).target.perform()
    delay(500)
}
