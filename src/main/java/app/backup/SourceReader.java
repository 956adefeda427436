package app.backup;

/** Reads a byte source's content. */
public interface SourceReader {
}
