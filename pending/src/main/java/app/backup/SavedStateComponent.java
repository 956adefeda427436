package app.backup;

import android.os.Bundle;

import java.util.Iterator;
import java.util.Map;

/**
 * Saves and restores the lazily created handles' state, merged with what the registry holds under
 * the provider key.
 */
public final class SavedStateComponent implements SavedStateOwner {
    public boolean restored;
    public Bundle restoredState;
    public final SavedStateStore registry;
    public final LazyHandlesProvider handlesProvider;

    public SavedStateComponent(SavedStateStore savedStateStore, HandlesOwner handlesOwner) {
        SavedStateStore savedStateStore1 = savedStateStore;
        HandlesOwner handlesOwner1 = handlesOwner;
        this.registry = savedStateStore1;
        this.handlesProvider = new LazyHandlesProvider(new TaskDispatcher(1, handlesOwner1));
    }

    @Override
    public final Bundle saveState() {
        // Starts from the restored state, so keys without a live handle survive. Live handles then
        // overwrite matching keys.
        Bundle result = new Bundle();
        Bundle restoredState = this.restoredState;
        if (restoredState != null) {
            result.putAll(restoredState);
        }
        Iterator it = ((HandlesHolder) handlesProvider.getValue()).handles.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            Bundle savedState = ((SavedStateEntry) entry.getValue()).provider.saveState();
            // A handle whose state compares equal to Bundle.EMPTY is left out of the result.
            if (!InviteCodeComparer.isSame(savedState, Bundle.EMPTY)) {
                result.putBundle(key, savedState);
            }
        }
        // Clearing the flag makes the next restore() read the registry again.
        restored = false;
        return result;
    }

    public final void restore() {
        // Runs once until saveState() clears the flag; repeated calls in between do nothing.
        if (!restored) {
            Bundle stored = registry.restoredState("androidx.lifecycle.internal.SavedStateHandlesProvider");
            Bundle merged = new Bundle();
            Bundle restoredState = this.restoredState;
            if (restoredState != null) {
                merged.putAll(restoredState);
            }
            // Registry values are put last, so they override earlier restored values with the same
            // key.
            if (stored != null) {
                merged.putAll(stored);
            }
            this.restoredState = merged;
            restored = true;
            // creates the handles holder if it does not exist yet
            handlesProvider.getValue();
        }
    }
}
