package app.backup;

/** The callers' default values. */
public interface DefaultValues {
}
