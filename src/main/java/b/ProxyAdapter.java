/*
 * Lets one object stand behind many callback interfaces. Each method casts the delegate to the
 * type it needs and then forwards to it or works on it, so an instance can only serve the methods
 * that match the delegate it was built with; any other cast throws ClassCastException. get builds
 * a scheduler configuration, onResult turns a permission map into a request result, and
 * registerListener registers measurement listeners without duplicates. Several methods do nothing,
 * and convert returns null.
 */
package b;

import android.media.MediaCodec;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Window;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.media3.common.C;

import app.backup.DatabaseConnection;
import app.backup.ThrowingFunction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

// Implements several callback interfaces by forwarding to a single delegate object.
public final class ProxyAdapter implements BufferQueue, SampleExtractor, MenuCallback, MeasurementEventCallback, CallbackSource, ResultCallback, UpdateListener, Converter, ThrowingFunction {
    /**
     * Set once by the chosen constructor; its runtime type decides which methods can be called.
     */
    public final Object delegate;

    public ProxyAdapter(int mode) {
        // Mode 17 gets a TypedHandler(17), and any other mode gets an image extractor for
        // "image/png".
        if (mode != 17) {
            this.delegate = new ImageExtractor("image/png");
            return;
        }
        this.delegate = new TypedHandler(17);
    }

    /**
     * Copies the set into a new list in the set's iteration order, so later changes to the set are
     * not seen.
     */
    public ProxyAdapter(Set uris) {
        this.delegate = new ArrayList<>(Collections.unmodifiableList(new ArrayList<>(uris)));
    }

    public ProxyAdapter() {
        // Access-ordered map
        this.delegate = new LinkedHashMap<>(0, 0.75F, true);
    }

    public ProxyAdapter(Object delegate) {
        this.delegate = delegate;
    }

    /**
     * No error is ever raised here.
     */
    @Override
    public final void checkForError() {
    }

    @Override
    public final Object convert(ConversionInput input) {
        // Returns null whatever the input.
        return null;
    }

    /**
     * The allMenusClosed flag is ignored; only the closed menu is passed on.
     */
    @Override
    public final void onMenuClosed(ActionMenu menu, boolean allMenusClosed) {
        ((WindowDecor) this.delegate).onPanelMenuClosed(menu);
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params) {
        // A null or empty origin is logged under origin "auto" with the current wall-clock time. A
        // non-empty origin fails after the host is checked.
        if (TextUtils.isEmpty(origin)) {
            EventRecorder recorder = (EventRecorder) this.delegate;
            // getClass throws NullPointerException when the logger is null, which stops the
            // logging.
            recorder.getLogger().getClass();
            recorder.logEvent("auto", name, params, true, true, System.currentTimeMillis());
        } else {
            ((EventRecorder) this.delegate).host.getClass();
            throw new IllegalStateException("Unexpected call on client side");
        }
    }

    @Override
    public final Object get() {
        // Builds one config per priority. DEFAULT uses delta 30000, HIGHEST uses 1000 and VERY_LOW
        // uses 86400000, and each uses max delay 86400000.
        EventClock clock = (EventClock) ((ClockProvider) this.delegate).get();
        HashMap map = new HashMap<>();
        EventPriority defaultPriority = EventPriority.DEFAULT;
        ConfigValueBuilder defaultBuilder = new ConfigValueBuilder(23);
        Set defaultFlags = Collections.emptySet();
        if (defaultFlags == null) {
            throw new NullPointerException("Null flags");
        }
        defaultBuilder.flags = defaultFlags;
        defaultBuilder.delta = 30000L;
        defaultBuilder.maxAllowedDelay = 86400000L;
        map.put(defaultPriority, defaultBuilder.build());
        EventPriority highestPriority = EventPriority.HIGHEST;
        ConfigValueBuilder highestBuilder = new ConfigValueBuilder(23);
        Set highestFlags = Collections.emptySet();
        if (highestFlags == null) {
            throw new NullPointerException("Null flags");
        }
        highestBuilder.flags = highestFlags;
        highestBuilder.delta = 1000L;
        highestBuilder.maxAllowedDelay = 86400000L;
        map.put(highestPriority, highestBuilder.build());
        EventPriority veryLowPriority = EventPriority.VERY_LOW;
        ConfigValueBuilder veryLowBuilder = new ConfigValueBuilder(23);
        Set emptyFlags = Collections.emptySet();
        if (emptyFlags == null) {
            throw new NullPointerException("Null flags");
        }
        veryLowBuilder.flags = emptyFlags;
        veryLowBuilder.delta = 86400000L;
        veryLowBuilder.maxAllowedDelay = 86400000L;
        // VERY_LOW first gets empty flags, which are then replaced by a set holding only
        // DEVICE_IDLE.
        SchedulingFlag[] idleFlags = {SchedulingFlag.DEVICE_IDLE};
        Set veryLowFlags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(idleFlags)));
        if (veryLowFlags == null) {
            throw new NullPointerException("Null flags");
        }
        veryLowBuilder.flags = veryLowFlags;
        map.put(veryLowPriority, veryLowBuilder.build());
        // The clock is checked only after the map is built, but still before any SchedulerConfig
        // is created.
        if (clock == null) {
            throw new NullPointerException("missing required property: clock");
        }
        // Throws if EventPriority declares more values than the three configured above.
        if (map.keySet().size() < EventPriority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        return new SchedulerConfig(clock, map);
    }

    @Override
    public final int read(SampleInput input, SeekPosition position) throws IOException {
        return ((ImageExtractor) this.delegate).read(input, position);
    }

    @Override
    public final void onResult(Object result) {
        // Names and grants come from the same map's key and value views, so names[i] lines up with
        // grantResults[i].
        Map permissions = (Map) result;
        String[] names = (String[]) permissions.keySet().toArray(new String[0]);
        ArrayList grants = new ArrayList<>(permissions.values());
        int[] grantResults = new int[grants.size()];
        for (int i = 0; i < grants.size(); i++) {
            // Example: {CAMERA=true, MIC=false} gives [0, -1], which are Android's granted and
            // denied codes. A null value would fail on unboxing.
            grantResults[i] = ((Boolean) grants.get(i)).booleanValue() ? 0 : -1;
        }

        PermissionRequestHost host = (PermissionRequestHost) this.delegate;
        // Takes the oldest pending request and hands it the results; on an empty queue pollFirst
        // yields null and nothing is unregistered.
        PendingRequest request = host.pendingRequests.pollFirst();
        if (request != null) {
            // The key is unregistered before the requester is notified.
            host.registry.unregister(request.key);
            request.requester.onRequestPermissionsResult(request.requestCode, names, grantResults);
        }
    }

    @Override
    public final void setParameters(Bundle params) {
        ((MediaCodec) this.delegate).setParameters(params);
    }

    @Override
    public final void init(SampleSink sink) {
        ((ImageExtractor) this.delegate).init(sink);
    }

    @Override
    public final CallbackSource asCallbackSource() {
        // Returns this adapter itself, so callbacks come back to the same object.
        return this;
    }

    /**
     * start and shutdown have no effect on this adapter.
     */
    @Override
    public final void shutdown() {
    }

    @Override
    public final void start() {
    }

    @Override
    public final void onUpdate(UpdateEvent event) {
        ((UpdateHandler) this.delegate).onUpdate(event);
    }

    @Override
    public final boolean onSubMenuOpened(ActionMenu menu) {
        // Reports the submenu to the window callback as a support-action-bar menu, or skips that
        // when no callback is set; it returns true either way.
        Window.Callback callback = ((WindowDecor) this.delegate).window.getCallback();
        if (callback != null) {
            callback.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
        }

        return true;
    }

    /**
     * The offset is fixed at 0, so the encrypted data must start at the beginning of the buffer.
     */
    @Override
    public final void queueSecureInputBuffer(int index, CryptoInfoHolder info, long presentationTimeUs, int flags) {
        ((MediaCodec) this.delegate).queueSecureInputBuffer(index, 0, info.cryptoInfo, presentationTimeUs, flags);
    }

    public final void applyPendingTimestamp() {
        TimestampReceiver receiver = (TimestampReceiver) this.delegate;
        long time;
        // Holding the lock keeps hasTime and time consistent with each other when read.
        synchronized (SharedClock.lock) {
            // Falls back to the "unset" marker when no time is available.
            time = SharedClock.hasTime ? SharedClock.time : C.TIME_UNSET;
        }

        // The base time is set before refresh, so the refresh sees the new value.
        receiver.baseTime = time;
        receiver.refresh(true);
    }

    /**
     * The offset is fixed at 0, so the input must start at the beginning of the buffer.
     */
    @Override
    public final void queueInputBuffer(int index, int size, long presentationTimeUs, int flags) {
        ((MediaCodec) this.delegate).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    @Override
    public final void seek(long position) {
        ((ImageExtractor) this.delegate).seek(position);
    }

    public final void registerListener(MeasurementListener listener) {
        MeasurementBridge bridge = (MeasurementBridge) this.delegate;
        // getClass throws NullPointerException right away when the delegate is null.
        bridge.getClass();
        ArrayList listeners = bridge.listeners;
        ListenerWrapper wrapper;
        // The list is its own lock. A listener equal to the first element of any stored pair is
        // already registered, and the method returns without doing anything.
        synchronized (listeners) {
            for (int i = 0; i < bridge.listeners.size(); i++) {
                if (listener.equals(((Pair) bridge.listeners.get(i)).first)) {
                    return;
                }
            }
            wrapper = new ListenerWrapper(listener);
            bridge.listeners.add(new Pair(listener, wrapper));
        }

        // The service is called outside the lock. If no service is bound, or the call throws one
        // of the listed exceptions, the code falls to the queued task.
        if (bridge.service != null) {
            try {
                bridge.service.registerOnMeasurementEventListener(wrapper);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException e) {
                // Falls through to the queued registration below.
            }
        }

        // Queues a BridgeTask of kind 2 carrying the wrapper, so registration happens later
        // through the bridge.
        bridge.enqueue(new BridgeTask(bridge, wrapper, 2));
    }

    @Override
    public final Object execute(DatabaseConnection connection) throws Exception {
        return ((ThrowingFunction) this.delegate).execute(connection);
    }

    /**
     * awaitQueueing and flush do nothing here.
     */
    @Override
    public final void awaitQueueing() {
    }

    @Override
    public final void flush() {
    }
}
