package app.backup;

import dralalio.launcher.ui.HomeActivity;

import kotlinx.coroutines.CoroutineScope;

public final class ConversionUtil {
    private ConversionUtil() {
    }

    /** The home screen's coroutine scope, which ends with it. */
    public static CoroutineScope getOrCreateInstance(HomeActivity activity) {
        return activity.getScope();
    }
}
