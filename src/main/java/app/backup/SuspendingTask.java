package app.backup;

import kotlin.coroutines.Continuation;

/** The suspend function whose state ResumableContinuation keeps; it is re-entered with that frame. */
public interface SuspendingTask {
    /**
     * Returns the result, or COROUTINE_SUSPENDED when it suspends and later resumes completion.
     */
    Object execute(Continuation completion);
}
