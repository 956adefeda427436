package app.backup;

import android.os.Build;

public final class VersionChecks {
    public static final boolean IS_API_30_OR_LATER = Build.VERSION.SDK_INT >= 30;

    private VersionChecks() {
    }
}
