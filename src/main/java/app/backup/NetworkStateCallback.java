/*
 * Turns network callbacks into one boolean listener: true when a network becomes available, false
 * when one is lost.
 */
package app.backup;

import android.net.ConnectivityManager;
import android.net.Network;

import kotlin.jvm.functions.Function1;

/** Tells whether a network is available. */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    private final Function1<Boolean, ?> listener;

    public NetworkStateCallback(Function1<Boolean, ?> listener) {
        this.listener = listener;
    }

    @Override
    public void onAvailable(Network network) {
        // Fires once per network, so a false from one lost network can arrive while another
        // network stays available.
        listener.invoke(true);
    }

    @Override
    public void onLost(Network network) {
        listener.invoke(false);
    }
}
