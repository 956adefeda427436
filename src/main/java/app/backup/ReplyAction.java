/*
 * Groups the parts of a notification reply action: label, icon, the Notification.Action, its
 * PendingIntent, the RemoteInput and a list. Each field is final and set once in the constructor,
 * and the list reference is stored as passed.
 */
package app.backup;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.graphics.drawable.Icon;

import java.util.List;

public final class ReplyAction {
    public final CharSequence label;
    public final Icon icon;
    public final Notification.Action action;
    public final PendingIntent pendingIntent;
    public final RemoteInput remoteInput;
    public final List inputList;

    public ReplyAction(CharSequence label, Icon icon, Notification.Action notificationAction, PendingIntent pendingIntent, RemoteInput remoteInput, List list) {
        super();
        this.label = label;
        this.icon = icon;
        this.action = notificationAction;
        this.pendingIntent = pendingIntent;
        this.remoteInput = remoteInput;
        this.inputList = list;
    }
}
