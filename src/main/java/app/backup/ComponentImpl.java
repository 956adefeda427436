package app.backup;

import android.os.Handler;
import android.os.Looper;

/** Runs the events it is sent one after another on the main thread, in the order they came. */
public final class ComponentImpl {
    public final Handler handler;

    public ComponentImpl() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    public final void enqueue(Runnable event) {
        this.handler.post(event);
    }
}
