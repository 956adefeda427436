/*
 * Contract for turning part of a subtitle sample's bytes into a Media3 Subtitle.
 */
package app.backup;

import androidx.media3.extractor.text.Subtitle;
import androidx.media3.extractor.text.SubtitleDecoderException;

/** Parses one subtitle sample's bytes. */
public interface SubtitleTextParser {
    void reset();

    /**
     * Reads length bytes starting at offset, and throws SubtitleDecoderException on bad data.
     */
    Subtitle parse(byte[] data, int offset, int length) throws SubtitleDecoderException;
}
