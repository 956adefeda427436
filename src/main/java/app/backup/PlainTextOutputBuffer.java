package app.backup;

/** An output buffer of the plain-text decoder, returned to that decoder on release. */
public final class PlainTextOutputBuffer extends TextOutputBuffer {
    private final QueuedDecoder owner;

    public PlainTextOutputBuffer(QueuedDecoder owner) {
        this.owner = owner;
    }

    @Override
    public void release() {
        // Goes back to the owning decoder; the buffer is not freed here.
        owner.releaseOutputBuffer(this);
    }
}
