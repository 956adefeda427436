package app.backup;

/** A label as search matches it: lower case, without accents. */
public final class NormalizedLabel {
    /**
     * The text is expected to be normalised already, since this constructor stores it unchanged;
     * use NormalizedLabels.of to normalise.
     */
    public final String text;

    public NormalizedLabel(String text) {
        this.text = text;
    }
}
