/*
 * Whether the device runs API 28 or later, read once at class load.
 */
package app.backup;

import android.os.Build;

public final class ApiLevels {
    public static final boolean isApi28OrLater = Build.VERSION.SDK_INT >= 28;

    private ApiLevels() {
    }
}
