package app.backup;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.savedstate.SavedStateRegistry;

/**
 * Base of the launcher's activities; a lifecycle owner that overlay dialogs observe state with. Its
 * saved state handles are saved and restored by the launcher's SavedStateComponent, in place of the
 * library's own provider under the same key.
 */
public abstract class BaseActivity extends ComponentActivity {
    private static final String SAVED_STATE_HANDLES = "androidx.lifecycle.internal.SavedStateHandlesProvider";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SavedStateRegistry registry = getSavedStateRegistry();
        // The library's provider is removed first: registering a second provider under the same
        // key throws.
        registry.unregisterSavedStateProvider(SAVED_STATE_HANDLES);
        SavedStateComponent handles = new SavedStateComponent(registry, this);
        registry.registerSavedStateProvider(SAVED_STATE_HANDLES, handles);
        // Runs after super.onCreate, when the registry already holds the restored state to read
        // from.
        handles.restore();
    }
}
