package b;

import java.util.ArrayDeque;
import java.util.ArrayList;

/** Holds the measurement listeners and the service once it is bound; calls made before that wait in a queue. */
public final class MeasurementBridge {
    public final ArrayList listeners = new ArrayList();
    public final ArrayDeque<Runnable> pending = new ArrayDeque<>();
    public MeasurementService service;

    public void enqueue(Runnable task) {
        pending.add(task);
    }

    /** The service is bound: the waiting calls run. */
    public void setService(MeasurementService service) {
        // Set before draining, so queued tasks see the bound service.
        this.service = service;
        Runnable task;
        // Drained in arrival order; a task queued while draining also runs before this returns.
        while ((task = pending.poll()) != null) {
            task.run();
        }
    }
}
