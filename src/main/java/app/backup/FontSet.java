package app.backup;

/**
 * The launcher's fonts, one per kind of text.
 */
public final class FontSet {

    public final ScaledFont regularTypeface;

    public final ScaledFont mediumTypeface;

    public final ScaledFont displayTypeface;

    public final ScaledFont boldTypeface;

    public final ScaledFont titleTypeface;

    public final ScaledFont clockTypeface;

    public final ScaledFont lightTypeface;

    public FontSet(final ScaledFont regularTypeface,
                   final ScaledFont mediumTypeface,
                   final ScaledFont displayTypeface,
                   final ScaledFont boldTypeface,
                   final ScaledFont titleTypeface,
                   final ScaledFont clockTypeface,
                   final ScaledFont lightTypeface) {
        this.regularTypeface = regularTypeface;
        this.mediumTypeface = mediumTypeface;
        this.displayTypeface = displayTypeface;
        this.boldTypeface = boldTypeface;
        this.titleTypeface = titleTypeface;
        this.clockTypeface = clockTypeface;
        this.lightTypeface = lightTypeface;
    }

    /** The font of a text: the title font for titles, else the medium or the regular one. */
    public ScaledFont resolve(boolean medium, boolean title) {
        return title ? titleTypeface : medium ? mediumTypeface : regularTypeface;
    }
}
