package app.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class OklchColorTest {

    @Test
    public void chromaOutsideTheGamutIsReducedToItsEdge() {
        // At red's lightness and hue the gamut ends at chroma 0.25768, which is pure red.
        assertEquals(0xFFFF0000, new OklchColor(0.62796, 0.37, 29.234).toArgb());
    }

    @Test
    public void valuesOutOfRangeAreRefused() {
        // The check may run in the constructor or in toArgb, and both run inside the lambda.
        // Lightness above 1, chroma 0.4 and hue 361 are each refused.
        assertThrows(IllegalArgumentException.class, () -> new OklchColor(1.5, 0.1, 0).toArgb());
        assertThrows(IllegalArgumentException.class, () -> new OklchColor(0.5, 0.4, 0).toArgb());
        assertThrows(IllegalArgumentException.class, () -> new OklchColor(0.5, 0.1, 361).toArgb());
    }

    @Test
    public void darkYellowTonesMoveToTheEdgeOfTheBand() {
        // #B0A000 has hue 102.3: its dark tone is turned to hue 111.5.
        TonePalette palette = ToneUtils.toTone(OklchColor.Companion.fromArgb(0xFFB0A000));
        // Hue may differ by up to 2 degrees, lightness by up to 0.01.
        assertEquals(111.5, OklchColor.Companion.fromArgb(palette.darkTone).hue, 2);
        assertEquals(0.3, OklchColor.Companion.fromArgb(palette.darkTone).lightness, 0.01);
    }
}
