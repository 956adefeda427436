package app.backup;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** Fills the loading content of a dialog: runs the listener that loads the location with the view. */
public final class LocationLoadingAction implements Function2<Object, Object, Object> {
    private final Function3<Object, Object, Object, Object> listener;

    /**
     * The action number is not kept; only the listener is.
     */
    public LocationLoadingAction(int action, Function3 listener) {
        this.listener = listener;
    }

    @Override
    public Object invoke(Object view, Object continuation) {
        // The view fills the listener's first argument; the second is always null.
        return listener.invoke(view, null, continuation);
    }
}
