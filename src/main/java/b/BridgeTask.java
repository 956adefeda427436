package b;

import android.os.RemoteException;

/** A measurement bridge call waiting for the service; kind 2 registers a listener. */
public final class BridgeTask implements Runnable {
    private final MeasurementBridge bridge;
    private final ListenerWrapper wrapper;
    private final int kind;

    public BridgeTask(MeasurementBridge bridge, ListenerWrapper wrapper, int kind) {
        this.bridge = bridge;
        this.wrapper = wrapper;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 2 does anything, and only once a service is bound; every other kind runs as a
        // no-op.
        if (kind == 2 && bridge.service != null) {
            try {
                bridge.service.registerOnMeasurementEventListener(wrapper);
            } catch (RemoteException e) {
                // the service went away; the listener stays in the bridge's list
            }
        }
    }
}
