package app.backup;

/** The texts of a Pro offer row. */
public final class NiagaraInfo {
    /**
     * Both texts are CharSequence, so styled text keeps its spans.
     */
    public final CharSequence title;
    public final CharSequence summary;

    public NiagaraInfo(CharSequence title, CharSequence summary) {
        this.title = title;
        this.summary = summary;
    }
}
