/*
 * Records once, at class load, whether the device runs API 24 or newer.
 */
package app.backup;

import android.os.Build;

public final class PlatformSupport {
    public static final boolean supportsLocaleList = Build.VERSION.SDK_INT >= 24;

    private PlatformSupport() {
    }
}
