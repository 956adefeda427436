package app.backup;

import kotlin.coroutines.Continuation;

/** The suspend lambda whose state SuspendLambdaContinuation keeps; it is re-entered with that frame. */
public interface LambdaHost {
    Object invokeLambda(Object first, Object second, Object third, Continuation completion);
}
