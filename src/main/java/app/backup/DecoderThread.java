package app.backup;

/** Runs a decoder's decode loop until the decoder is released or fails. */
public final class DecoderThread extends Thread {
    private final QueuedDecoder decoder;

    public DecoderThread(QueuedDecoder decoder) {
        // The thread's name, as it shows in stack dumps.
        super("QueuedDecoder");
        this.decoder = decoder;
    }

    @Override
    public void run() {
        // The loop stops as soon as decodeLoop returns false.
        while (decoder.decodeLoop()) {
            // Each pass decodes one buffer.
        }
    }
}
