package app.backup;

import android.net.Uri;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicLong;

public final class RequestIdGenerator {
    /**
     * One counter shared by all instances, starting at 0.
     */
    public static final AtomicLong nextId = new AtomicLong();

    public RequestIdGenerator(Request request) {
        Uri uri = request.uri;
        Collections.emptyMap();
    }

    public RequestIdGenerator() {}
}
