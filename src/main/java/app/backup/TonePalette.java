package app.backup;

/** The colours derived from one theme colour: text, a dark tone behind it, and a light accent. */
public final class TonePalette {
    public final int textColor;
    public final int darkTone;
    public final int lightTone;

    /**
     * Plain ARGB ints stored as given; nothing here checks contrast between them.
     */
    public TonePalette(int textColor, int darkTone, int lightTone) {
        this.textColor = textColor;
        this.darkTone = darkTone;
        this.lightTone = lightTone;
    }
}
