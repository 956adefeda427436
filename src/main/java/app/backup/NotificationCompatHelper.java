/*
 * Static pass-throughs to Notification.Builder, Notification.Action.Builder and Notification
 * methods. Each forwards its arguments unchanged and returns what the platform call returns, so
 * callers can keep chaining on the same builder. The class is abstract and holds no state, so it
 * is used only through these static methods.
 */
package app.backup;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.os.Bundle;

public abstract class NotificationCompatHelper {
    public static Notification.Builder addAction(Notification.Builder builder, Notification.Action action) {
        return builder.addAction(action);
    }

    public static Notification.Builder setGroup(Notification.Builder builder, String groupKey) {
        return builder.setGroup(groupKey);
    }

    public static Notification.Action.Builder addExtras(Notification.Action.Builder builder, Bundle bundle) {
        return builder.addExtras(bundle);
    }

    public static Notification.Builder setLocalOnly(Notification.Builder builder, boolean localOnly) {
        return builder.setLocalOnly(localOnly);
    }

    /**
     * Starts an action builder; call addExtras and addRemoteInput on it before buildAction so they
     * are part of the built Action.
     */
    public static Notification.Action.Builder newActionBuilder(int icon, CharSequence title, PendingIntent pendingIntent) {
        return new Notification.Action.Builder(icon, title, pendingIntent);
    }

    /**
     * Returns null when no group key was set on the notification.
     */
    public static String getGroup(Notification notification) {
        return notification.getGroup();
    }

    public static Notification.Builder setSortKey(Notification.Builder builder, String sortKey) {
        return builder.setSortKey(sortKey);
    }

    public static Notification.Action.Builder addRemoteInput(Notification.Action.Builder builder, RemoteInput remoteInput) {
        return builder.addRemoteInput(remoteInput);
    }

    /**
     * A summary only represents a group if the same builder also receives that group's key through
     * setGroup.
     */
    public static Notification.Builder setGroupSummary(Notification.Builder builder, boolean isGroupSummary) {
        return builder.setGroupSummary(isGroupSummary);
    }

    /**
     * Call last, after every addExtras and addRemoteInput, because the returned Action reflects
     * the builder's state at this point.
     */
    public static Notification.Action buildAction(Notification.Action.Builder builder) {
        return builder.build();
    }
}
