package app.backup;

/** An output buffer of the plain-text decoder, returned to that decoder on release. */
public final class SubtitleOutputBufferFactory extends TextOutputBuffer {
    private final QueuedDecoder owner;

    public SubtitleOutputBufferFactory(QueuedDecoder owner) {
        this.owner = owner;
    }

    @Override
    public void release() {
        owner.releaseOutputBuffer(this);
    }
}
