package dralalio.launcher.text;

import dralalio.launcher.R;

/**
 * Styles of the home screen clock, stored by their serialized number. A style without a font of
 * its own uses the clock font of the font set.
 */
public enum ClockStyle {
    /**
     * The serialized numbers are what gets stored, so keep them unique and unchanged when adding
     * or reordering styles.
     */
    DEFAULT(0, null, 1.0f),
    LIGHT(1, R.font.josefin_sans_light, 1.1f),
    BOLD(2, R.font.josefin_sans_bold, 1.0f);

    private final int serialized;

    private final Integer fontResId;

    private final float scalingFactor;

    ClockStyle(final int serialized, final Integer fontResId, final float scalingFactor) {
        this.serialized = serialized;
        this.fontResId = fontResId;
        this.scalingFactor = scalingFactor;
    }

    public int getSerialized() {
        return serialized;
    }

    public Integer getFontResId() {
        return fontResId;
    }

    public float getScalingFactor() {
        return scalingFactor;
    }
}
