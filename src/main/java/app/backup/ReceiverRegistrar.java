/*
 * Abstract base class whose two untyped fields are used in one of two modes, chosen by the
 * constructor. In context mode, holder is a ContextHolder and receiver is a lazily created
 * BroadcastReceiver; register always unregisters first, then registers only if the subclass's
 * filter has at least one action. In owner mode, receiver is a ReceiverOwner and holder is a
 * Registration, which isStateInSync and detach cast to. Calling a method that belongs to the other
 * mode throws ClassCastException.
 */
package app.backup;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.view.View;

import java.util.Set;

public abstract class ReceiverRegistrar {
    /**
     * Holds either the ReceiverOwner or the current BroadcastReceiver, depending on the
     * constructor; register and unregister replace it.
     */
    public Object receiver;
    public final Object holder;

    public abstract IntentFilter createFilter();

    public abstract int getDesiredState();

    public abstract void onRegistrationChanged();

    public ReceiverRegistrar(ReceiverOwner viewHolder, Registration refHolder) {
        this.receiver = viewHolder;
        this.holder = refHolder;
    }

    public ReceiverRegistrar(ContextHolder contextHolder) {
        this.receiver = null;
        this.holder = contextHolder;
    }

    public final void register() {
        // Dropping any earlier registration first keeps one receiver from being registered twice,
        // and because unregister nulls the field, a fresh ReceiverCallback is created below.
        unregister();
        IntentFilter filter = createFilter();
        // A null filter, or one with zero actions, leaves nothing registered after the unregister
        // above.
        if (filter != null && filter.countActions() != 0) {
            if (this.receiver == null) {
                this.receiver = new ReceiverCallback(0, this);
            }
            ((ContextHolder) this.holder).context.registerReceiver((BroadcastReceiver) this.receiver, filter);
        }
    }

    public final void unregister() {
        BroadcastReceiver broadcastReceiver = (BroadcastReceiver) this.receiver;
        if (broadcastReceiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; swallowing it lets unregister be called repeatedly.
            try {
                ((ContextHolder) this.holder).context.unregisterReceiver(broadcastReceiver);
            } catch (IllegalArgumentException unused) {
            }
            // Cleared even when unregistering failed, so the next register builds a new receiver.
            this.receiver = null;
        }
    }

    public final boolean isStateInSync() {
        ReceiverOwner owner = (ReceiverOwner) this.receiver;
        View view = owner.target.view;
        float alpha = view.getAlpha();
        // State of the view: 2 visible, 3 gone, 4 invisible or fully transparent
        int currentState = 4;
        // A VISIBLE view with alpha 0 counts as 4, like INVISIBLE. Otherwise VISIBLE (0) maps to
        // 2, INVISIBLE (4) stays 4, GONE (8) maps to 3, and any other value throws.
        if (alpha != 0.0f || view.getVisibility() != 0) {
            int visibility = view.getVisibility();
            if (visibility != 0) {
                if (visibility != 4) {
                    if (visibility != 8) {
                        throw new IllegalArgumentException(StringUtil.concat("Unknown visibility ", visibility));
                    }
                    currentState = 3;
                }
            } else {
                currentState = 2;
            }
        }
        int ownerState = owner.state;
        // Only a difference involving state 2 counts as out of sync; for example, current 3
        // against owner 4 is in sync, while current 2 against owner 3 is not.
        if (currentState != ownerState && (currentState == 2 || ownerState == 2)) {
            return false;
        }
        return true;
    }

    public final void detach() {
        ReceiverOwner owner = (ReceiverOwner) this.receiver;
        Registration registration = (Registration) this.holder;
        Set registrations = owner.registrations;
        // The owner is released only when this removal empties the set; removing a registration
        // that is not in the set releases nothing.
        if (registrations.remove(registration) && registrations.isEmpty()) {
            owner.release();
        }
    }
}
