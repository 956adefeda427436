/*
 * Performs the action on the input, which must be a Context or the cast throws.
 */
package app.backup

import android.content.Context

suspend fun invokeWithContext(action: ShortcutRequest, input: Any?): Any? {
    return action.perform(input as Context)
}
