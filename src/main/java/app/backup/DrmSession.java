/*
 * Declares the contract of a DRM session in media3 terms: callers can query its state, error,
 * crypto configuration and scheme, and can register or remove event listeners.
 */
package app.backup;

import androidx.media3.decoder.CryptoConfig;
import androidx.media3.exoplayer.drm.DrmSession.DrmSessionException;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;

import java.util.UUID;

public interface DrmSession {
    void addListener(DrmSessionEventListener listener);

    CryptoConfig getCryptoConfig();

    DrmSessionException getError();

    int getState();

    UUID getSchemeUuid();

    boolean isOpen();

    void removeListener(DrmSessionEventListener listener);

    boolean requiresSecureDecoder(String str);
}
