package app.backup;

import kotlin.coroutines.Continuation;

/** The suspend function whose state ResumableCall keeps; it is re-entered with that frame. */
public interface Resumer {
    /**
     * May return the suspension marker instead of a value when the call suspends.
     */
    Object resumeWith(Continuation completion);
}
