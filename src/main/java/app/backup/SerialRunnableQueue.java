/*
 * Runs queued Runnables one at a time, first in first out, on the thread that calls drain. It
 * stops when the queue empties or when it is paused or disabled.
 */
package app.backup;

import java.util.ArrayDeque;

public final class SerialRunnableQueue {
    public final ArrayDeque<Runnable> queue;
    public boolean enabled;
    public boolean running;
    public boolean paused;

    public SerialRunnableQueue() {
        this.enabled = true;
        this.queue = new ArrayDeque<>();
    }

    public final void drain() {
        // A drain called from inside a running task returns at once, and the outer loop picks up
        // anything that task queued.
        if (this.running) return;
        try {
            this.running = true;
            while (true) {
                ArrayDeque<Runnable> queue = this.queue;
                if (queue.isEmpty() || this.paused || !this.enabled) break;
                Runnable runnable = queue.poll();
                if (runnable == null) continue;
                runnable.run();
            }
        } finally {
            this.running = false;
        }
    }
}
