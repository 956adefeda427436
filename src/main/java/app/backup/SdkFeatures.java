/*
 * Each flag is fixed once, when the class loads, by comparing the running API level with a
 * minimum; level 29 sets only the first.
 */
package app.backup;

import android.os.Build;

/** What the running system offers. */
public final class SdkFeatures {
    public static final boolean personSupported = Build.VERSION.SDK_INT >= 28;
    public static final boolean typedParcelables = Build.VERSION.SDK_INT >= 33;
    public static final boolean hingeAngleSupported = Build.VERSION.SDK_INT >= 30;

    private SdkFeatures() {
    }
}
