package app.backup;

import kotlin.coroutines.Continuation;

/** The suspend function whose state SuspendTargetContinuation keeps; it is re-entered with its arguments and that frame. */
public interface SuspendTarget {
    /**
     * Returns the result, or COROUTINE_SUSPENDED when it suspends and later resumes completion.
     */
    Object suspend(Object first, Object second, Object third, Continuation completion);
}
