package b;

import android.media.MediaCodec;

/** A sample's encryption data in the framework's form. */
public final class CryptoInfoHolder {
    /**
     * Final: reused by filling in its fields, never swapped for another.
     */
    public final MediaCodec.CryptoInfo cryptoInfo = new MediaCodec.CryptoInfo();
}
