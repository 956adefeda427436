package app.backup;

/** What is known about a byte source besides its bytes. */
public interface SourceMetadata {
}
