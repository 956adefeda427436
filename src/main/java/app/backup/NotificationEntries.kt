package app.backup

import android.app.Notification
import android.app.RemoteInput
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.UserHandle
import android.service.notification.StatusBarNotification
import dralalio.launcher.notification.NotificationListener

/** The notifications of [packageName] in [user]'s profile at [listener], as a dismiss-all cancels them. */
class AppNotifications(val listener: NotificationListener, val packageName: String, val user: UserHandle)

/** One posted notification. */
class NotificationEntry(val notification: StatusBarNotification)

/** The notifications of the holder's package and profile that are active at its listener. */
fun loadEntries(app: AppNotifications): List<NotificationEntry> =
    app.listener.activeNotifications.orEmpty().filter { it.packageName == app.packageName && it.user == app.user }.map(::NotificationEntry)

/** The notification's title and text, as the home screen shows it. */
fun notificationText(sbn: StatusBarNotification): String {
    val extras = sbn.notification.extras
    // Missing parts are dropped, so a title alone gives "Title", both give "Title: Text", and
    // neither gives an empty string.
    return listOfNotNull(extras.getCharSequence(Notification.EXTRA_TITLE), extras.getCharSequence(Notification.EXTRA_TEXT)).joinToString(": ")
}

fun cancelNotification(listener: NotificationListener, key: String) = listener.cancelNotification(key)

/** The notification's first action that takes free-form text, with all of that action's inputs. */
fun replyAction(notification: Notification): ReplyAction? {
    for (action in notification.actions.orEmpty()) {
        // An action without remote inputs cannot take a reply.
        val inputs = action.remoteInputs ?: continue
        // An action whose inputs are all choice-only is passed over, and the search moves on to
        // later actions.
        val input = inputs.firstOrNull { it.allowFreeFormInput } ?: continue
        // The whole input list goes along, and send adds its results against all of it.
        return ReplyAction(action.title, action.getIcon(), action, action.actionIntent, input, inputs.toList())
    }
    return null
}

/** Sends [text] through the reply action's intent as the result of its remote input. */
fun NotificationActionSpec.send(context: Context, text: CharSequence) {
    // A fresh intent carries only the reply, which the PendingIntent fills into its own intent.
    val intent = Intent()
    @Suppress("UNCHECKED_CAST")
    val inputs = (target.inputList as List<RemoteInput>).toTypedArray()
    // The text goes under the free-form input's result key, which is where the receiving app reads
    // it back.
    RemoteInput.addResultsToIntent(inputs, intent, Bundle().apply { putCharSequence(target.remoteInput.resultKey, text) })
    // If the sender has been cancelled, this throws PendingIntent.CanceledException, and then no
    // event is logged.
    target.pendingIntent.send(context, 0, intent, null, null, null, options)
    analytics.logEvent("notification_reply")
}
