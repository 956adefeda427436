package app.backup;

/** A renderer's timestamp; the renderer copy keeps one without reading it. */
public final class TimestampHolder {
}
