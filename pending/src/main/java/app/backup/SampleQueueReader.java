package app.backup;

public final class SampleQueueReader implements SampleStream {
    public int readIndex;
    public boolean hasPendingSeek;
    public long[] timestamps;
    public long lastSeekTimeUs;
    public boolean endOfStream;
    public final Format formatHolder;
    public final Allocator allocator;
    public SampleChunk source;

    @Override
    public final void maybeThrowError() {
    }

    public SampleQueueReader(SampleChunk source, Format formatHolder, boolean z2) {
        this.formatHolder = formatHolder;
        this.source = source;

        this.allocator = new Allocator(3);
        // Long.MIN_VALUE + 1 acts as the "unset" marker for both time values.
        this.lastSeekTimeUs = -9223372036854775807L;
        this.timestamps = this.source.sampleTimesUs;
        reset(this.source, z2);
    }

    public final void reset(SampleChunk currentChunk, boolean z) {
        // Keeps the time of the last sample read so the position can be found again in the new
        // chunk.
        long previousTimeUs;
        if (readIndex == 0) {
            previousTimeUs = -9223372036854775807L;
        } else {
            previousTimeUs = timestamps[readIndex - 1];
        }
        hasPendingSeek = z;
        source = currentChunk;
        timestamps = currentChunk.sampleTimesUs;
        long seekTimeUs = lastSeekTimeUs;
        if (seekTimeUs != -9223372036854775807L) {
            // A pending seek takes priority over the previous read position.
            readIndex = SampleSearch.binarySearchCeil(timestamps, seekTimeUs, true);
            // Keep the pending seek only while the position is still past the end of an appendable chunk.
            lastSeekTimeUs = hasPendingSeek && readIndex == timestamps.length ? seekTimeUs : -9223372036854775807L;
        } else if (previousTimeUs != -9223372036854775807L) {
            // With no pending seek, the reader resumes at the first sample after the last one it
            // read.
            readIndex = SampleSearch.binarySearchCeil(timestamps, previousTimeUs, false);
        }
    }

    @Override
    public final int skipData(long timeUs) {
        int oldIndex = readIndex;
        // Skipping never moves backward; a time before the current position skips 0 samples.
        int newIndex = Math.max(readIndex, SampleSearch.binarySearchCeil(timestamps, timeUs, true));
        int skippedCount = newIndex - oldIndex;
        readIndex = newIndex;
        return skippedCount;
    }

    @Override
    public final boolean isReady() {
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
        // End of stream is reported only once the end is reached and no seek is pending.
        if (lastPositionReached && !hasPendingSeek) {
            decoderInputBuffer.flags = 4;
            return -4;
        }
        // The format is sent before the first sample, and again whenever flag 2 asks for it.
        if ((flags & 2) != 0 || !endOfStream) {
            formatHolder.format = this.formatHolder;
            endOfStream = true;
            return -5;
        }
        if (lastPositionReached) {
            return -3;
        }
        // Flag 1 reads the sample without moving past it.
        if ((flags & 1) == 0) {
            readIndex = idx + 1;
        }
        // Flag 4 fills in only the timestamp and flags and leaves the sample bytes out.
        if ((flags & 4) == 0) {
            Sample sample = this.source.samples[idx];
            byte[] sampleData = allocator.encode(sample);
            decoderInputBuffer.ensureSpaceForWrite(sampleData.length);
            decoderInputBuffer.data.put(sampleData);
        }
        decoderInputBuffer.timeUs = timestamps[idx];
        decoderInputBuffer.flags = 1;
        return -4;
    }
}
