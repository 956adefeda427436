/*
 * Runs a decoder on its own thread, trading fixed pools of input and output buffers with a client
 * under one lock. The constructor fills both caller-supplied arrays with new buffers and starts a
 * DecoderThread; the arrays then act as stacks of free buffers, with the two counts as their tops.
 * A client takes a free input with dequeueInputBuffer, fills it, hands it back with
 * queueInputBuffer, and later collects finished outputs from dequeueOutputBuffer, returning each
 * with releaseOutputBuffer. decodeLoop pairs one queued input with one free output, decodes
 * outside the lock and queues the result. A decode failure is stored and rethrown by later dequeue
 * and queue calls; flush discards pending work, and release stops the loop and joins the thread.
 */
package app.backup;

import androidx.media3.common.util.Assertions;
import androidx.media3.decoder.DecoderException;

import java.util.ArrayDeque;

public abstract class QueuedDecoder implements BufferDecoder {
    /**
     * The input buffer handed out by dequeueInputBuffer and not yet queued back; at most one is
     * outstanding.
     */
    public DecoderInputBuffer dequeuedInputBuffer;
    public DecoderException exception;
    /**
     * Set by flush and cleared by decodeLoop when it takes its next input, which is then decoded
     * with the flushing argument true.
     */
    public boolean flushing;
    public final DecoderInputBuffer[] availableInputBuffers;
    public int availableInputBufferCount;
    public final DecoderOutputBuffer[] availableOutputBuffers;
    public int availableOutputBufferCount;
    public final DecoderThread decodeThread;
    public boolean released;
    public final Object lock = new Object();
    public final ArrayDeque queuedInputBuffers = new ArrayDeque<>();
    public final ArrayDeque queuedOutputBuffers = new ArrayDeque<>();

    /**
     * Each create call runs before any subclass constructor body, so overrides must not rely on
     * subclass fields. With arrays of 2 inputs and 3 outputs, the counts start at 2 and 3, and the
     * thread starts only after both pools are full.
     */
    public QueuedDecoder(DecoderInputBuffer[] inputBuffers, DecoderOutputBuffer[] outputBuffers) {
        this.availableInputBuffers = inputBuffers;
        this.availableInputBufferCount = inputBuffers.length;
        for (int i = 0; i < this.availableInputBufferCount; i++) {
            inputBuffers[i] = createInputBuffer();
        }
        this.availableOutputBuffers = outputBuffers;
        this.availableOutputBufferCount = outputBuffers.length;
        for (int i2 = 0; i2 < this.availableOutputBufferCount; i2++) {
            outputBuffers[i2] = createOutputBuffer();
        }
        DecoderThread thread = new DecoderThread(this);
        this.decodeThread = thread;
        thread.start();
    }

    public abstract DecoderException decode(DecoderInputBuffer inputBufferObject, DecoderOutputBuffer outputBufferObject, boolean flushing);

    public abstract DecoderInputBuffer createInputBuffer();

    public abstract DecoderOutputBuffer createOutputBuffer();

    public abstract DecoderException createUnexpectedDecodeException(Throwable error);

    @Override // app.backup.BufferDecoder
    public final void queueSubtitleInputBuffer(TextInputBuffer inputBuffer) {
        queueInputBuffer(inputBuffer);
    }

    @Override // app.backup.BufferDecoder
    public final Object dequeueInputBuffer() {
        try {
            DecoderInputBuffer inputBuffer;
            synchronized (this.lock) {
                DecoderException decoderException = this.exception;
                if (decoderException != null) {
                    throw decoderException;
                }

                // A second dequeue without queuing the first buffer back fails this check with
                // IllegalStateException.
                Assertions.checkState(this.dequeuedInputBuffer == null);
                int i = this.availableInputBufferCount;
                DecoderInputBuffer[] decoderInputBufferArr = this.availableInputBuffers;
                // An empty pool yields null, which is also recorded as the outstanding buffer, so
                // a later dequeue is still allowed.
                if (i == 0) {
                    inputBuffer = null;
                } else {
                    // Pops from the top: with a count of 3 this returns slot 2 and leaves the
                    // count at 2.
                    int index = i - 1;
                    this.availableInputBufferCount = index;
                    inputBuffer = decoderInputBufferArr[index];
                }
                this.dequeuedInputBuffer = inputBuffer;
            }
            return inputBuffer;
        } catch (Throwable throwable) {
            // sneakyThrow always throws, so the stored DecoderException leaves unwrapped; the
            // throw keyword only satisfies the compiler.
            throw sneakyThrow(throwable);
        }
    }

    @Override // app.backup.BufferDecoder
    public final DecoderOutputBuffer dequeueOutputBuffer() {
        try {
            synchronized (this.lock) {
                DecoderException decoderException = this.exception;
                if (decoderException != null) {
                    throw decoderException;
                }

                if (this.queuedOutputBuffers.isEmpty()) {
                    return null;
                }

                return (DecoderOutputBuffer) this.queuedOutputBuffers.removeFirst();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Clears the buffer and pushes it back on the free output stack, then wakes the decode loop if
     * an input was waiting only for an output.
     */
    public final void releaseOutputBuffer(DecoderOutputBuffer outputBuffer) {
        synchronized (this.lock) {
            outputBuffer.clear();
            DecoderOutputBuffer[] decoderOutputBufferArr = this.availableOutputBuffers;
            int i = this.availableOutputBufferCount;
            this.availableOutputBufferCount = i + 1;
            decoderOutputBufferArr[i] = outputBuffer;
            if (!this.queuedInputBuffers.isEmpty() && this.availableOutputBufferCount > 0) {
                this.lock.notify();
            }
        }
    }

    /**
     * Returns the outstanding input and every queued input to the free stack, cleared, and
     * releases each finished output not yet collected. An input already taken by decodeLoop is not
     * touched here; the flushing flag makes decodeLoop discard its output instead.
     */
    @Override // app.backup.BufferDecoder
    public final void flush() {
        synchronized (this.lock) {
            this.flushing = true;
            DecoderInputBuffer decoderInputBuffer = this.dequeuedInputBuffer;
            if (decoderInputBuffer != null) {
                decoderInputBuffer.clear();
                DecoderInputBuffer[] decoderInputBufferArr = this.availableInputBuffers;
                int i = this.availableInputBufferCount;
                this.availableInputBufferCount = i + 1;
                decoderInputBufferArr[i] = decoderInputBuffer;
                this.dequeuedInputBuffer = null;
            }
            while (!this.queuedInputBuffers.isEmpty()) {
                DecoderInputBuffer decoderInputBuffer2 = (DecoderInputBuffer) this.queuedInputBuffers.removeFirst();
                decoderInputBuffer2.clear();
                DecoderInputBuffer[] decoderInputBufferArr2 = this.availableInputBuffers;
                int i2 = this.availableInputBufferCount;
                this.availableInputBufferCount = i2 + 1;
                decoderInputBufferArr2[i2] = decoderInputBuffer2;
            }
            while (!this.queuedOutputBuffers.isEmpty()) {
                ((DecoderOutputBuffer) this.queuedOutputBuffers.removeFirst()).release();
            }
        }
    }

    @Override // app.backup.BufferDecoder
    public final void release() {
        synchronized (this.lock) {
            // Setting the flag under the lock and notifying wakes the decode loop so it sees the
            // flag and returns false; joining outside the lock lets the loop reacquire it, and an
            // interrupt ends the join early with the interrupt status restored.
            this.released = true;
            this.lock.notify();
        }
        try {
            this.decodeThread.join();
        } catch (InterruptedException unused) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Performs one decode step and returns true to be called again, or false once the decoder is
     * released or decoding has failed.
     */
    public final boolean decodeLoop() {
        try {
            DecoderInputBuffer decoderInputBuffer;
            DecoderOutputBuffer decoderOutputBuffer;
            boolean wasFlushing;
            synchronized (this.lock) {
                // Waiting in a loop means a wakeup proceeds only when released or when both a
                // queued input and a free output exist.
                while (!this.released && (this.queuedInputBuffers.isEmpty() || this.availableOutputBufferCount <= 0)) {
                    this.lock.wait();
                }
                if (this.released) {
                    return false;
                }
                decoderInputBuffer = (DecoderInputBuffer) this.queuedInputBuffers.removeFirst();
                DecoderOutputBuffer[] decoderOutputBufferArr = this.availableOutputBuffers;
                int i = this.availableOutputBufferCount - 1;
                this.availableOutputBufferCount = i;
                decoderOutputBuffer = decoderOutputBufferArr[i];
                // Reading and resetting flushing together means only the first input after a flush
                // is decoded with flushing true.
                wasFlushing = this.flushing;
                this.flushing = false;
            }
            // An input with flag 4 is not decoded; the flag is copied onto the output, which is
            // then handled like any decoded output below.
            if (decoderInputBuffer.hasFlag(4)) {
                decoderOutputBuffer.addFlag(4);
            } else {
                decoderOutputBuffer.timeUs = decoderInputBuffer.timeUs;
                touchLock();
                if (decoderInputBuffer.hasFlag(Integer.MIN_VALUE)) {
                    decoderOutputBuffer.addFlag(Integer.MIN_VALUE);
                }
                if (decoderInputBuffer.hasFlag(134217728)) {
                    decoderOutputBuffer.addFlag(134217728);
                }
                DecoderException decodeException;
                // decode runs without the lock, so the client can queue inputs and collect outputs
                // meanwhile; RuntimeException and OutOfMemoryError are wrapped by
                // createUnexpectedDecodeException instead of escaping.
                try {
                    decodeException = decode(decoderInputBuffer, decoderOutputBuffer, wasFlushing);
                } catch (RuntimeException e) {
                    decodeException = createUnexpectedDecodeException(e);
                } catch (OutOfMemoryError e2) {
                    decodeException = createUnexpectedDecodeException(e2);
                }
                // A failure is published under the lock and ends the loop; the buffers taken for
                // this step are not returned to their pools.
                if (decodeException != null) {
                    synchronized (this.lock) {
                        this.exception = decodeException;
                    }
                    return false;
                }
            }
            synchronized (this.lock) {
                // flushing can only be true here if flush ran while decode was in progress, so
                // this output belongs to discarded work.
                if (this.flushing) {
                    decoderOutputBuffer.release();
                } else {
                    if (!decoderOutputBuffer.hasFlag(4)) {
                        touchLock();
                    }
                    // Outputs carrying flag Integer.MIN_VALUE are released instead of being
                    // offered to the client.
                    if (decoderOutputBuffer.hasFlag(Integer.MIN_VALUE)) {
                        decoderOutputBuffer.release();
                    } else {
                        this.queuedOutputBuffers.addLast(decoderOutputBuffer);
                    }
                }
                decoderInputBuffer.clear();
                DecoderInputBuffer[] decoderInputBufferArr = this.availableInputBuffers;
                int i2 = this.availableInputBufferCount;
                this.availableInputBufferCount = i2 + 1;
                decoderInputBufferArr[i2] = decoderInputBuffer;
            }
            return true;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final void queueInputBuffer(DecoderInputBuffer inputBuffer) {
        try {
            synchronized (this.lock) {
                DecoderException decoderException = this.exception;
                if (decoderException != null) {
                    throw decoderException;
                }
                // Only the buffer last returned by dequeueInputBuffer may be queued; any other
                // buffer fails with IllegalArgumentException.
                boolean isDequeued = true;
                if (inputBuffer != this.dequeuedInputBuffer) {
                    isDequeued = false;
                }
                Assertions.checkArgument(isDequeued);
                this.queuedInputBuffers.addLast(inputBuffer);
                // addLast leaves the queue non-empty, so the decode loop is woken whenever a free
                // output exists.
                if (!this.queuedInputBuffers.isEmpty() && this.availableOutputBufferCount > 0) {
                    this.lock.notify();
                }
                this.dequeuedInputBuffer = null;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Acquires and releases the lock without doing any work.
    public final void touchLock() {
        synchronized (this.lock) {
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged and
        // nothing is ever returned.
        throw (T) thrown;
    }
}
