package app.backup;

/** What ApplyDefaultsFunction sets its fixed defaults on. */
public interface ConfigBuilder {
    /**
     * The fraction and both bounds are set together in one call.
     */
    void configure(float fraction, int min, int max);
}
