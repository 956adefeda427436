package app.backup;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for a type of the analytics measurement service (not here): runs its task once, the
 * given delay after the last start.
 */
public final class ConsentTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task;

    public ConsentTimer(Runnable task) {
        this.task = task;
    }

    public void start(long delayMs) {
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayMs);
    }
}
