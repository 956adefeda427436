/*
 * Turns labels into the form search compares, and lets Room store a NormalizedLabel as its text,
 * with null kept null both ways.
 */
package app.backup;

import androidx.room.TypeConverter;

import java.text.Normalizer;
import java.util.Locale;

/** Stores a {@link NormalizedLabel} as its text. */
public final class NormalizedLabels {
    private NormalizedLabels() {
    }

    @TypeConverter
    public static NormalizedLabel parse(String text) {
        return text == null ? null : new NormalizedLabel(text);
    }

    @TypeConverter
    public static String serialize(NormalizedLabel label) {
        return label == null ? null : label.text;
    }

    public static NormalizedLabel of(String label) {
        // NFD splits accents off as marks that \p{M} strips, so "Café" becomes "cafe"; Locale.ROOT
        // keeps lower-casing independent of device locale.
        String decomposed = Normalizer.normalize(label, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return new NormalizedLabel(decomposed.toLowerCase(Locale.ROOT));
    }
}
