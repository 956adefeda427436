package app.backup;

import kotlin.coroutines.Continuation;

/** The suspend function whose state DispatcherContinuation keeps; it is re-entered with its argument and that frame. */
public interface Dispatcher {
    /**
     * On resume, argument is null and completion is the DispatcherContinuation itself.
     */
    Object execute(Object argument, Continuation completion);
}
