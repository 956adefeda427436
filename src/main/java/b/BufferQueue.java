/*
 * Declares how input buffers reach a media codec: start, queue plain or encrypted buffers, set
 * parameters, flush, shut down, wait for queueing and check for errors.
 */
package b;

import android.os.Bundle;

/** Queues input buffers to a media codec. */
public interface BufferQueue {
    void start();

    void queueInputBuffer(int index, int size, long presentationTimeUs, int flags);

    void queueSecureInputBuffer(int index, CryptoInfoHolder info, long presentationTimeUs, int flags);

    void setParameters(Bundle params);

    void flush();

    void shutdown();

    void awaitQueueing();

    void checkForError();
}
