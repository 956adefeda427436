/*
 * Watchdog thread that starts itself on construction and waits up to timeoutMillis on a one-count
 * latch. If the latch is not counted down in time, or the wait is interrupted, it calls the
 * owner's onTimeout and sets timedOut. The owner is held weakly, so a collected owner gets no
 * callback and timedOut stays false.
 */
package app.backup;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class TimeoutWatchdog extends Thread {

	public final WeakReference owner;
	public final long timeoutMillis;
	public final CountDownLatch latch;
	public boolean timedOut;

	public TimeoutWatchdog(WatchedTask owner, long timeoutMillis) {
		this.owner = new WeakReference(owner);
		this.timeoutMillis = timeoutMillis;
		this.latch = new CountDownLatch(1);
		this.timedOut = false;
		this.start();
	}

	@Override
	public final void run() {
		try {
			if (!this.latch.await(this.timeoutMillis, TimeUnit.MILLISECONDS)) {
				WatchedTask owner = (WatchedTask)this.owner.get();
				if (owner != null) {
					owner.onTimeout();
					this.timedOut = true;
				}
			}
		} catch (InterruptedException e) {
			// An interrupted wait counts as a timeout.
			WatchedTask owner = (WatchedTask)this.owner.get();
			if (owner != null) {
				owner.onTimeout();
				this.timedOut = true;
			}
		}
	}
}
