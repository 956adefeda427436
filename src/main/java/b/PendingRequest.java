package b;

import androidx.core.app.ActivityCompat;

/** A launched permission request, under its registry key, with the requester its result goes to. */
public final class PendingRequest {
    /**
     * key finds the launcher in the registry; requestCode goes back to requester with the result.
     */
    public final String key;
    public final int requestCode;
    public final ActivityCompat.OnRequestPermissionsResultCallback requester;

    public PendingRequest(String key, int requestCode, ActivityCompat.OnRequestPermissionsResultCallback requester) {
        this.key = key;
        this.requestCode = requestCode;
        this.requester = requester;
    }
}
