/*
 * Pairs a coroutine scope with work; ScopeTask invokes that work with the scope it is handed.
 */
package app.backup;

import kotlinx.coroutines.CoroutineScope;

public final class ScopeHolder {
    public final CoroutineScope scope;
    public final kotlin.jvm.functions.Function1 work;

    public ScopeHolder(CoroutineScope scope, kotlin.jvm.functions.Function1 work) {
        this.scope = scope;
        this.work = work;
    }
}
