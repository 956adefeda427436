/*
 * Bundles the home activity, the event hub and the navigation listener, each fixed at
 * construction.
 */
package app.backup;

import dralalio.launcher.ui.HomeActivity;

/** Where the presenter's screen navigates from. */
public final class Navigator {
    public final HomeActivity activity;
    public final EventHub bus;
    public final NavigationListener listener;

    public Navigator(HomeActivity activity, EventHub bus, NavigationListener listener) {
        this.activity = activity;
        this.bus = bus;
        this.listener = listener;
    }
}
