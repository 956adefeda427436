package app.backup;

import android.app.Activity;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.function.IntConsumer;

import backup.InstallStatusReceiver;
import backup.ReferrerBundleHolder;
import backup.ServiceHolder;
import dralalio.launcher.LauncherApplication;

/**
 * The in-app update check that the home screen starts: when Play offers a flexible update, the
 * outdated-version dialog shows; its Update button starts Play's update flow, and the update is
 * installed once Play's install status says it is downloaded.
 */
public final class AppUpdateCheck {
    private AppUpdateCheck() {
    }

    public static void start(Activity activity) {
        AppUpdateManager manager = LauncherApplication.get(AppUpdateManager.class);
        // The listener is tied to the activity, so Play drops it once the activity stops and no
        // dialog opens on a stopped screen.
        manager.getAppUpdateInfo().addOnSuccessListener(activity, info -> {
            // Only a flexible update leads to the dialog; an update offered only as immediate
            // shows nothing.
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                DialogHelper.show(activity, new SettingsDialogAction(new ActionHost(activity), 2));
            }
        });
    }

    public static void startUpdate(Activity activity) {
        AppUpdateManager manager = LauncherApplication.get(AppUpdateManager.class);
        InstallStatusReceiver registry = (InstallStatusReceiver) new ReferrerBundleHolder(
                new ServiceHolder(new ReferrerBundleHolder(activity.getApplicationContext()))).createAppUpdateRegistry();
        manager.getAppUpdateInfo().addOnSuccessListener(activity, info -> {
            // The listener removes itself once the download ends one way or another, so it does
            // not outlive this flow.
            registry.register(new IntConsumer() {
                @Override
                public void accept(int status) {
                    // A download that ends without the update (declined, failed) stops listening too.
                    if (status == InstallStatus.DOWNLOADED || status == InstallStatus.CANCELED || status == InstallStatus.FAILED) {
                        // Unregistered before completing, since completing a flexible update
                        // restarts the app.
                        registry.unregister(this);
                    }
                    if (status == InstallStatus.DOWNLOADED) {
                        manager.completeUpdate();
                    }
                }
            });
            // The flow starts only after the listener is in place, so no status of this download
            // is missed.
            manager.startUpdateFlow(info, activity, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE));
        });
    }
}
