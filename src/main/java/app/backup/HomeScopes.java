package app.backup;

import dralalio.launcher.ui.HomeActivity;

import kotlinx.coroutines.CoroutineScope;

public final class HomeScopes {
    private HomeScopes() {
    }

    /** The home screen's coroutine scope, which ends with it. */
    public static CoroutineScope scopeOf(HomeActivity activity) {
        return activity.getScope();
    }
}
