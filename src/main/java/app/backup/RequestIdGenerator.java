/*
 * Holds one AtomicLong counter, starting at zero and shared by every instance through a static
 * field.
 */
package app.backup;

import android.net.Uri;

import androidx.media3.datasource.DataSpec;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicLong;

public final class RequestIdGenerator {
    public static final AtomicLong nextId = new AtomicLong();

    public RequestIdGenerator(DataSpec request) {
        Uri uri = request.uri;
        Collections.emptyMap();
    }

    public RequestIdGenerator() {}
}
