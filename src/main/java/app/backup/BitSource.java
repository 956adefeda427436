package app.backup;

/** The stream that a forwarding input reads from. */
public interface BitSource extends StreamInput {
}
