package app.backup;

/**
 * Starts in buffer mode, reading from an internal SegmentBuffer; delegate stays null until
 * assigned elsewhere.
 */
public final class ResettableSource implements Source {
    public Source delegate;
    public final SegmentBuffer buffer;
    public Segment segment;
    public boolean usingBuffer;
    public boolean closed;
    public final Timeout timeout;

    @Override
    public final long getTimeout() {
        // In buffer mode only the buffer is consulted, so a null delegate is never touched there.
        return this.usingBuffer ? this.buffer.getTimeout() : this.delegate.getTimeout();
    }

    @Override
    public final boolean isExhausted() {
        // The standalone buffer never reports this state.
        return this.usingBuffer ? false : this.delegate.isExhausted();
    }

    @Override
    public final Headers getTrailers() {
        Source source = this.delegate;
        // Trailers come from the delegate whenever one exists, regardless of usingBuffer.
        Headers trailers = source != null ? source.getTrailers() : this.buffer.trailers;
        return trailers;
    }

    @Override
    public final void write(Headers body) {
        if (this.delegate != null) {
            this.delegate.write(body);
            // The body given to the buffer is replaced by the delegate's trailers, so the buffer
            // mirrors the delegate instead of the caller's value.
            body = this.delegate.getTrailers();
        }

        this.buffer.write(body);
    }

    public ResettableSource(Timeout timeout, RawSource delegate) {
        this.timeout = timeout;
        this.buffer = new SegmentBuffer(delegate);
        this.usingBuffer = true;
    }

}
