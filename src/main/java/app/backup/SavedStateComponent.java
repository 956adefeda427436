/*
 * Saves and restores the state of the SavedStateHandle objects held in a lazily created
 * HandlesViewModel. restore() reads the registry's bundle under the provider key once, merging it
 * over earlier restored state. saveState() writes that state plus each handle's non-empty bundle
 * under its key, then clears the restored flag so the next restore() reads the registry again.
 */
package app.backup;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistry;

import java.util.Iterator;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class SavedStateComponent implements SavedStateRegistry.SavedStateProvider {
    public boolean restored;
    public Bundle restoredState;
    public final SavedStateRegistry registry;
    public final Lazy handlesProvider;

    public SavedStateComponent(SavedStateRegistry savedStateStore, ViewModelStoreOwner handlesOwner) {
        this.registry = savedStateStore;
        // Lazy, so the handles holder is built only when saveState or restore first asks for it.
        this.handlesProvider = LazyKt.lazy(new TaskDispatcher(1, handlesOwner));
    }

    @Override
    public final Bundle saveState() {
        Bundle result = new Bundle();
        Bundle restoredState = this.restoredState;
        if (restoredState != null) {
            // Keys restored earlier but not yet claimed by a handle are carried forward; a handle
            // with the same key overwrites them below.
            result.putAll(restoredState);
        }
        Iterator it = ((HandlesViewModel) handlesProvider.getValue()).handles.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            Bundle savedState = ((SavedStateHandle) entry.getValue()).savedStateProvider().saveState();
            // Handles whose bundle matches Bundle.EMPTY under InviteCodeComparer.areEqual are left
            // out.
            if (!InviteCodeComparer.areEqual(savedState, Bundle.EMPTY)) {
                result.putBundle(key, savedState);
            }
        }
        restored = false;
        return result;
    }

    public final void restore() {
        if (!restored) {
            Bundle stored = registry.consumeRestoredStateForKey("androidx.lifecycle.internal.SavedStateHandlesProvider");
            Bundle merged = new Bundle();
            Bundle restoredState = this.restoredState;
            if (restoredState != null) {
                merged.putAll(restoredState);
            }
            if (stored != null) {
                // Added after the earlier state, so registry keys win on clashes.
                merged.putAll(stored);
            }
            this.restoredState = merged;
            restored = true;
            // creates the handles holder if it does not exist yet
            handlesProvider.getValue();
        }
    }
}
