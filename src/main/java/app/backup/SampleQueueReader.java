/*
 * Feeds the events of a DASH event stream to the player as a sample stream. Each event is encoded
 * to bytes and handed out with its presentation time, in timestamp order. readIndex points at the
 * next event. readData reads from readIndex, while skipData and reset move it. reset swaps in a
 * new chunk of events and finds the position again by time. reset keeps pendingSeekTimeUs only
 * while an appendable chunk still ends before that target.
 */
package app.backup;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.util.Util;
import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.exoplayer.FormatHolder;
import androidx.media3.exoplayer.dash.manifest.EventStream;
import androidx.media3.exoplayer.source.SampleStream;
import androidx.media3.extractor.metadata.emsg.EventMessage;
import androidx.media3.extractor.metadata.emsg.EventMessageEncoder;

public final class SampleQueueReader implements SampleStream {
    public int readIndex;
    public boolean eventStreamAppendable;
    public long[] timestamps;
    public long pendingSeekTimeUs;
    public boolean formatSent;
    public final Format upstreamFormat;
    public final EventMessageEncoder eventMessageEncoder;
    public EventStream source;

    @Override
    public final void maybeThrowError() {
    }

    public SampleQueueReader(EventStream source, Format upstreamFormat, boolean appendable) {
        this.upstreamFormat = upstreamFormat;
        this.source = source;

        this.eventMessageEncoder = new EventMessageEncoder();
        this.pendingSeekTimeUs = C.TIME_UNSET;
        this.timestamps = this.source.presentationTimesUs;
        reset(this.source, appendable);
    }

    public final void reset(EventStream currentChunk, boolean appendable) {
        long previousTimeUs;
        // The last event already handed out is taken from the old array before it is replaced, so
        // the position can be found again in the new chunk.
        if (readIndex == 0) {
            previousTimeUs = C.TIME_UNSET;
        } else {
            previousTimeUs = timestamps[readIndex - 1];
        }
        eventStreamAppendable = appendable;
        source = currentChunk;
        timestamps = currentChunk.presentationTimesUs;
        long seekTimeUs = pendingSeekTimeUs;
        if (seekTimeUs != C.TIME_UNSET) {
            // Index of the first event at or after the seek time: with timestamps {100, 200, 300},
            // a seek to 200 gives 1 and a seek to 350 gives 3, which equals the length.
            readIndex = Util.binarySearchCeil(timestamps, seekTimeUs, true, false);
            // Keep the pending seek only while the position is still past the end of an appendable chunk.
            pendingSeekTimeUs = eventStreamAppendable && readIndex == timestamps.length ? seekTimeUs : C.TIME_UNSET;
        } else if (previousTimeUs != C.TIME_UNSET) {
            // Exclusive search resumes after the last event read: with previous time 200 and new
            // timestamps {100, 200, 300}, readIndex becomes 2.
            readIndex = Util.binarySearchCeil(timestamps, previousTimeUs, false, false);
        }
    }

    @Override
    public final int skipData(long timeUs) {
        int oldIndex = readIndex;
        // Max keeps the index from moving backward: with timestamps {100, 200, 300} and readIndex
        // 2, skipData(150) finds index 1, so 0 events are skipped.
        int newIndex = Math.max(readIndex, Util.binarySearchCeil(timestamps, timeUs, true, false));
        int skippedCount = newIndex - oldIndex;
        readIndex = newIndex;
        return skippedCount;
    }

    @Override
    public final boolean isReady() {
        // Reads never wait; at the end readData returns either nothing-read or end of stream
        // instead.
        return true;
    }

    @Override
    public final int readData(FormatHolder formatHolder, DecoderInputBuffer decoderInputBuffer, int flags) {
        int idx = readIndex;
        boolean lastPositionReached;
        if (idx == timestamps.length) {
            lastPositionReached = true;
        } else {
            lastPositionReached = false;
        }
        // End of stream is reported only once the end is reached and the event stream can't be
        // appended to.
        if (lastPositionReached && !eventStreamAppendable) {
            decoderInputBuffer.setFlags(C.BUFFER_FLAG_END_OF_STREAM);
            return C.RESULT_BUFFER_READ;
        }
        // The format is sent before the first sample, and again whenever FLAG_REQUIRE_FORMAT asks for it.
        if ((flags & FLAG_REQUIRE_FORMAT) != 0 || !formatSent) {
            formatHolder.format = upstreamFormat;
            formatSent = true;
            // No event is consumed here; the next call without the flag reads the sample at the
            // same index.
            return C.RESULT_FORMAT_READ;
        }
        if (lastPositionReached) {
            // At the end of an appendable stream nothing is read, and a later reset can bring more
            // events.
            return C.RESULT_NOTHING_READ;
        }
        // FLAG_PEEK reads the sample without moving past it.
        if ((flags & FLAG_PEEK) == 0) {
            readIndex = idx + 1;
        }
        // FLAG_OMIT_SAMPLE_DATA fills in only the timestamp and flags and leaves the sample bytes out.
        if ((flags & FLAG_OMIT_SAMPLE_DATA) == 0) {
            // idx is read before the advance, so the bytes and the timestamp come from the same
            // event even after readIndex moves.
            EventMessage sample = this.source.events[idx];
            byte[] sampleData = eventMessageEncoder.encode(sample);
            decoderInputBuffer.ensureSpaceForWrite(sampleData.length);
            decoderInputBuffer.data.put(sampleData);
        }
        decoderInputBuffer.timeUs = timestamps[idx];
        // Each event is flagged as a key frame, so each one can be decoded on its own.
        decoderInputBuffer.setFlags(C.BUFFER_FLAG_KEY_FRAME);
        return C.RESULT_BUFFER_READ;
    }
}
