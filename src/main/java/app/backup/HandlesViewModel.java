package app.backup;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.LinkedHashMap;
import java.util.Map;

/** The saved state handles of a screen, by key; it lives as long as the screen's view models. */
public final class HandlesViewModel extends ViewModel {
    public final Map<String, SavedStateHandle> handles = new LinkedHashMap<>();
}
