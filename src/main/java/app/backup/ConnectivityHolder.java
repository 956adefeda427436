/*
 * Anything that can hand out a ConnectivityManager through one getter.
 */
package app.backup;

import android.net.ConnectivityManager;

public interface ConnectivityHolder {
    ConnectivityManager getConnectivityManager();
}
