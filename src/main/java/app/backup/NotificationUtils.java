/*
 * Static helpers that each wrap one Android platform call. They cover StrictMode content-URI
 * detection, creating and configuring notification channels, a job's battery constraint and
 * snoozing a notification through the listener. No state is kept between calls.
 */
package app.backup;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.pm.LauncherApps;
import android.os.StrictMode;

import dralalio.launcher.notification.NotificationListener;

public abstract class NotificationUtils {
  public static void doNothing() {}

  public static void enableContentUriPermissionCheck(StrictMode.VmPolicy.Builder builder) {
    builder.detectContentUriWithoutPermission();
  }

  public static void ignorePinItemRequest(Object request) {
    LauncherApps.PinItemRequest pinRequest = (LauncherApps.PinItemRequest) request;
  }

  public static NotificationChannel createBatchReminderChannel(String name) {
    // Channel id "batch_reminder" uses default importance; the caller supplies only the
    // user-visible name.
    return new NotificationChannel("batch_reminder", name, NotificationManager.IMPORTANCE_DEFAULT);
  }

  public static NotificationChannel createMorningModeChannel(String name) {
    // High importance, above the batch reminder channel's default level, lets this channel's
    // notifications appear as heads-up alerts.
    return new NotificationChannel("morning-mode", name, NotificationManager.IMPORTANCE_HIGH);
  }

  public static void hideChannelBadge(NotificationChannel channel) {
    channel.setShowBadge(false);
  }

  public static void setChannelPrivateOnLockscreen(NotificationChannel channel) {
    // Visibility 0 (private) hides the notification's content on the lock screen.
    channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
  }

  public static void setBatteryNotLowRequired(JobInfo.Builder builder, boolean required) {
    // When required is true, the job waits until the battery is not low; false removes that
    // constraint.
    builder.setRequiresBatteryNotLow(required);
  }

  public static void snoozeNotification(NotificationListener listener, String key) {
    // Passes the notification key with a fixed duration argument of 1.
    listener.snoozeNotification(key, 1L);
  }
}
