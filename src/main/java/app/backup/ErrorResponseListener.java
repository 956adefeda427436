package app.backup;

import java.util.Map;

/** Told of a request that failed: its address, status code, failure and response. */
public interface ErrorResponseListener {
    void onErrorResponse(String url, int code, Throwable error, byte[] body, Map headers);
}
