package app.backup;

import kotlin.coroutines.CoroutineContext;

/**
 * Declares a single accessor returning the coroutine context supplied by implementations.
 */
public interface CoroutineScope2 {
    CoroutineContext getDuration();
}
