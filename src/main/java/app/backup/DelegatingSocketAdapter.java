/*
 * Wraps an OkHttp DeferredSocketAdapter.Factory so that the real SocketAdapter is built only when
 * the first matching SSL socket arrives. Socket matching goes straight to the factory. Protocol
 * selection and TLS configuration go through getDelegate, which builds and caches the delegate
 * under this object's lock and returns null until then. Trust-manager lookup and socket-factory
 * matching are not handled here: they always return null and false.
 */
package app.backup;

import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.platform.android.DeferredSocketAdapter;
import okhttp3.internal.platform.android.SocketAdapter;

public final class DelegatingSocketAdapter implements SocketAdapter {
    /**
     * Stays null until getDelegate sees a socket the factory matches, and getDelegate never
     * rebuilds it once it is set.
     */
    public SocketAdapter delegate;
    public final DeferredSocketAdapter.Factory factory;

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final boolean matchesSocket(SSLSocket sslSocket) {
        return this.factory.matchesSocket(sslSocket);
    }

    @Override
    public final String getSelectedProtocol(SSLSocket sslSocket) {
        SocketAdapter adapter = this.getDelegate(sslSocket);
        if (adapter != null) {
            return adapter.getSelectedProtocol(sslSocket);
        }
        // With no delegate, no negotiated protocol is reported, the same as for a socket the
        // factory does not match.
        return null;
    }

    @Override
    public final void configureTlsExtensions(SSLSocket sslSocket, String hostname, List protocols) {
        SocketAdapter adapter = this.getDelegate(sslSocket);
        if (adapter != null) {
            adapter.configureTlsExtensions(sslSocket, hostname, protocols);
        }
    }

    // Creates the real adapter lazily, once a socket it can handle shows up.
    public final synchronized SocketAdapter getDelegate(SSLSocket sslSocket) {
        if (this.delegate == null && this.factory.matchesSocket(sslSocket)) {
            this.delegate = this.factory.create(sslSocket);
        }

        return this.delegate;
    }

    @Override
    public final X509TrustManager trustManager(SSLSocketFactory sslSocketFactory) {
        return null;
    }

    @Override
    public final boolean matchesSocketFactory(SSLSocketFactory sslSocketFactory) {
        return false;
    }

    public DelegatingSocketAdapter(DeferredSocketAdapter.Factory factory) {
        this.factory = factory;
    }

}
