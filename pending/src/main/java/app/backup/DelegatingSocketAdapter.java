package app.backup;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * Wraps a factory so the real adapter is built only on first use with a supported socket, then
 * reused for all later sockets.
 */
public final class DelegatingSocketAdapter implements SocketAdapter {
    public SocketAdapter delegate;
    public final SocketAdapterFactory factory;

    @Override
    public final boolean supportsAll() {
        // Always true, regardless of whether the delegate has been created yet.
        return true;
    }

    @Override
    public final boolean isSupported(SSLSocket sslSocket) {
        return this.factory.isSupported(sslSocket);
    }

    @Override
    public final String getSelectedProtocol(SSLSocket sslSocket) throws NoSuchMethodException {
        // A null adapter means the socket is unsupported; protocol selection then yields null
        // instead of failing.
        SocketAdapter adapter = this.getDelegate(sslSocket);
        if (adapter != null) {
            return adapter.getSelectedProtocol(sslSocket);
        }
        return null;
    }

    @Override
    public final void configureTls(SSLSocket sslSocket, String hostname, List protocols) throws IOException,
            NoSuchMethodException {
        SocketAdapter adapter = this.getDelegate(sslSocket);
        if (adapter != null) {
            adapter.configureTls(sslSocket, hostname, protocols);
        }
    }

    // Creates the real adapter lazily, once a socket it can handle shows up.
    public final synchronized SocketAdapter getDelegate(SSLSocket sslSocket) throws NoSuchMethodException {
        // Synchronized so concurrent first calls create the delegate at most once; once set it is
        // never replaced, even for sockets the factory would reject.
        if (this.delegate == null && this.factory.isSupported(sslSocket)) {
            this.delegate = this.factory.create(sslSocket);
        }

        return this.delegate;
    }

    public DelegatingSocketAdapter(SocketAdapterFactory factory) {
        this.factory = factory;
    }

}
