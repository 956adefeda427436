package app.backup;

/** Where a byte source's bytes come from. */
public interface ByteOrigin {
}
