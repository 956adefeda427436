package app.backup;

import kotlin.coroutines.Continuation;

/** The suspend function whose state ResumeContinuation2 keeps; it is re-entered with its argument and that frame. */
public interface Dispatcher {
    Object execute(Object argument, Continuation completion);
}
