/*
 * Wraps Android's ConnectivityManager to report whether the active network claims internet access.
 */
package dralalio.launcher.icon.icon_pack.custom_icon;

import android.content.Context;
import android.net.NetworkCapabilities;

/** Tells whether the device has a network connection to the internet. */
public class ConnectivityManager {
    private final android.net.ConnectivityManager system;

    public ConnectivityManager(Context context) {
        this.system = context.getSystemService(android.net.ConnectivityManager.class);
    }

    public boolean hasInternetConnection() {
        NetworkCapabilities capabilities = system.getNetworkCapabilities(system.getActiveNetwork());
        // Capabilities are null when there is no active network, which counts as offline. The
        // check uses INTERNET, not VALIDATED, so a network that only claims internet access still
        // counts.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
