package app.backup;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

/** Device maker specifics. */
public final class ColorUtils {

    private ColorUtils() {
    }

    /** The maker's screen that allows apps to start on their own, or null where the maker has none. */
    public static Intent getAutoStartIntent() {
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return new Intent().setComponent(new ComponentName("com.miui.securitycenter",
                    "com.miui.permcenter.autostart.AutoStartManagementActivity"));
        }
        return null;
    }
}
