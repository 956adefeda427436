package app.backup;

/** A value a holder has loaded. */
public interface LoadedValue {
}
