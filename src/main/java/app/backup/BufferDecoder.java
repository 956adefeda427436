package app.backup;

/** A decoder that takes input buffers and hands out decoded output buffers. */
public interface BufferDecoder {
    /**
     * Input goes in as subtitle text buffers; output comes back as decoded buffers.
     */
    void queueSubtitleInputBuffer(TextInputBuffer inputBuffer);

    Object dequeueInputBuffer();

    DecoderOutputBuffer dequeueOutputBuffer();

    void flush();

    void release();
}
