/*
 * Keeps a coroutine scope for its owner and holds nothing else.
 */
package app.backup;

import kotlinx.coroutines.CoroutineScope;

public final class ScopedController {
    public final CoroutineScope scope;

    public ScopedController(CoroutineScope scope) {
        this.scope = scope;
    }
}
