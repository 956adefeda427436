package dralalio.launcher.text;

/**
 * Styles of the home screen clock, stored by their serialized number. A style without a font of
 * its own uses the clock font of the font set.
 */
public enum ClockStyle {
    DEFAULT(0, null, 1.0f);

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
