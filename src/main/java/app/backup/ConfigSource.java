package app.backup;

/** Where a holder's configured values come from. */
public interface ConfigSource {
}
