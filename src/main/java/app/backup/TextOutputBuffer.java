package app.backup;

import androidx.media3.extractor.text.Subtitle;

/** A decoded subtitle with the times it applies from. */
public abstract class TextOutputBuffer extends DecoderOutputBuffer {
    /**
     * Null until a decoded subtitle is stored here.
     */
    public Subtitle subtitle;
    public long subsampleOffsetUs;
}
