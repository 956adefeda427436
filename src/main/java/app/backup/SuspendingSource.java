package app.backup;

import kotlin.coroutines.Continuation;

/** The suspend function whose state SuspendingContinuation keeps; it is re-entered with its argument and that frame. */
public interface SuspendingSource {
    /**
     * Returns the result, or COROUTINE_SUSPENDED when it suspends and later resumes completion.
     */
    Object execute(Object argument, Continuation completion);
}
