package backup;

import java.util.Map;

/** Told of a failed request: its name, source, failure, body and metadata. */
public interface ErrorListener {
    /**
     * error is the failure; data holds the body bytes and metadata the rest.
     */
    void onError(String displayName, int sourceType, Throwable error, byte[] data, Map metadata);
}
