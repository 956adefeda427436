/*
 * Decodes subtitle samples through a queue of two input and two output buffers. Each sample's
 * bytes go to a SubtitleTextParser, and the parsed Subtitle is stored with its timing in the
 * output buffer. The constructor grows every input buffer to 1024 bytes before any is handed out.
 * decode resets the parser when asked and returns a parse failure as a value instead of throwing
 * it.
 */
package app.backup;

import androidx.media3.common.util.Assertions;
import androidx.media3.decoder.DecoderException;
import androidx.media3.extractor.text.Subtitle;
import androidx.media3.extractor.text.SubtitleDecoderException;

import java.nio.ByteBuffer;

public final class PlainTextSubtitleDecoder extends QueuedDecoder implements TimedTextDecoder {
    public final SubtitleTextParser parser;

    public PlainTextSubtitleDecoder(SubtitleTextParser subtitleParser) {
        super(new TextInputBuffer[2], new TextOutputBuffer[2]);
        int availableCount = availableInputBufferCount;
        DecoderInputBuffer[] inputBuffers = availableInputBuffers;
        boolean allAvailable = true;
        // Resizing is only valid while every input buffer is still in the available pool, so the
        // available count must equal the array length.
        if (availableCount != inputBuffers.length) {
            allAvailable = false;
        }
        Assertions.checkState(allAvailable);
        for (DecoderInputBuffer inputBuffer : inputBuffers) {
            inputBuffer.ensureCapacity(1024);
        }
        this.parser = subtitleParser;
    }

    @Override
    public final DecoderOutputBuffer createOutputBuffer() {
        return new PlainTextOutputBuffer(this);
    }

    @Override
    public final DecoderInputBuffer createInputBuffer() {
        return new TextInputBuffer(1);
    }

    @Override
    public final DecoderException createUnexpectedDecodeException(Throwable th) {
        return new SubtitleDecoderException("Unexpected decode error", th);
    }

    @Override
    public final DecoderException decode(DecoderInputBuffer inputBuffer, DecoderOutputBuffer outputBuffer, boolean reset) {
        TextInputBuffer textInputBuffer = (TextInputBuffer) inputBuffer;
        TextOutputBuffer textOutputBuffer = (TextOutputBuffer) outputBuffer;
        try {
            ByteBuffer byteBuffer = textInputBuffer.data;
            byte[] array = byteBuffer.array();
            int limit = byteBuffer.limit();
            SubtitleTextParser subtitleParser = this.parser;
            if (reset) {
                subtitleParser.reset();
            }
            // The parser reads from index 0 up to the buffer's limit, so sample data must start at
            // the beginning of the backing array.
            Subtitle subtitle = subtitleParser.parse(array, 0, limit);
            long timeUs = textInputBuffer.timeUs;
            long subsampleOffsetUs = textInputBuffer.subsampleOffsetUs;
            textOutputBuffer.timeUs = timeUs;
            textOutputBuffer.subtitle = subtitle;
            // Without a subsample offset the buffer time is used
            long offsetUs = subsampleOffsetUs != Long.MAX_VALUE ? subsampleOffsetUs : timeUs;
            textOutputBuffer.subsampleOffsetUs = offsetUs;
            // Masking with Integer.MAX_VALUE clears only the highest flag bit and keeps all the
            // others.
            textOutputBuffer.flags &= Integer.MAX_VALUE;
            return null;
        } catch (SubtitleDecoderException e) {
            return e;
        }
    }

    /**
     * Position updates are ignored; decoding does not depend on playback position.
     */
    @Override
    public final void setPositionUs(long positionUs) {
    }
}
