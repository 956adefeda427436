package app.backup;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import java.util.List;

public final class ActivityLauncher {

    /** The app's shared component, made on first use. */
    public static LauncherComponent instance;

    private ActivityLauncher() {
    }

    public static void launch(Context context, Intent intent) {
        launch(context, intent, null);
    }

    /** Starts the activity, revealed from the tapped view when there is one. */
    public static void launch(Context context, Intent intent, View view) {
        // A context that isn't an Activity has no task to start into, so the new-task flag is
        // needed; it is added to the caller's own intent.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (view == null) {
            context.startActivity(intent);
        } else {
            // The reveal grows from the view's own bounds, from 0,0 over its full width and
            // height.
            context.startActivity(intent, ActivityOptions.makeClipRevealAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle());
        }
    }

    /** The Material You colour that suits the wallpaper best: the system's accent where there is one, else the wallpaper's main colour. */
    public static int bestMaterialYouColor(Context context, dralalio.launcher.theming.WallpaperColorPalette palette) {
        // Below API 31 there is no system accent, so the palette's main colour is used.
        return VersionChecks.isApi31OrLater ? SystemPalette.getPrimary(context) : palette.primary;
    }

    /** The theme colour: the one picked on the theme colour page, else the home screen's default colour. */
    public static int getThemeColor(Context context, dralalio.launcher.theming.WallpaperColorPalette palette) {
        // 0 means nothing was picked, so a picked colour whose value is exactly 0 gives the
        // default.
        int picked = android.preference.PreferenceManager.getDefaultSharedPreferences(context).getInt("dralalio.launcher.key.THEME_COLOR_OVERRIDE", 0);
        return picked != 0 ? picked : dralalio.launcher.theming.ThemePaletteHost.DEFAULT_COLOR;
    }

    /** The package's info, or null when it isn't installed. */
    public static PackageInfo getPackageInfo(PackageManager packageManager, String packageName) {
        try {
            // Flags 0 ask for the basic info only.
            return packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The activities that resolve the intent; the flags and the trailing mask change nothing here. */
    public static List<ResolveInfo> queryIntentActivities(PackageManager packageManager, Intent intent, boolean defaultOnly, boolean allUsers, int defaults) {
        return packageManager.queryIntentActivities(intent, 0);
    }
}
