package app.backup;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/** Makes the saved state handles' view model. */
public final class DefaultFactory implements ViewModelProvider.Factory {
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is not consulted: a class that HandlesViewModel cannot be cast to throws
        // ClassCastException.
        return modelClass.cast(new HandlesViewModel());
    }
}
