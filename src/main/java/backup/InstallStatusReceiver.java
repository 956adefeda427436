/*
 * Shares one broadcast registration among many IntConsumer listeners. The receiver registers with
 * the context when the first listener is added and unregisters when the last is removed. Each
 * broadcast's status goes to every listener present at that moment.
 */
package backup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.IntConsumer;

/**
 * The Play Store's install status broadcasts, handed to the listeners registered (each gets the
 * status); the receiver is registered while any listener is.
 */
public final class InstallStatusReceiver extends BroadcastReceiver {
    public final RegistryConfig config;
    private final IntentFilter filter;
    private final Context context;
    private final Set<IntConsumer> listeners = new LinkedHashSet<>();

    public InstallStatusReceiver(RegistryConfig config, IntentFilter filter, Context context) {
        this.config = config;
        this.filter = filter;
        this.context = context;
    }

    public synchronized void register(IntConsumer listener) {
        // add returns false for a listener already present, so adding it again neither registers
        // twice nor changes the count.
        if (listeners.add(listener) && listeners.size() == 1) {
            ContextCompat.registerReceiver(context, this, filter, ContextCompat.RECEIVER_EXPORTED);
        }
    }

    public synchronized void unregister(IntConsumer listener) {
        // Removing a listener that was never added returns false, so unregisterReceiver is not
        // reached for it.
        if (listeners.remove(listener) && listeners.isEmpty()) {
            context.unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without this extra yields status 0.
        int status = intent.getIntExtra("install.status", 0);
        // Iterates a copy, so a listener may register or unregister during delivery without a
        // ConcurrentModificationException.
        for (IntConsumer listener : new ArrayList<>(listeners)) {
            listener.accept(status);
        }
    }
}
