/*
 * Passes each value to the delegate; any exception the delegate throws is stored in the shared
 * holder, then rethrown unchanged.
 */
package app.backup

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class ExceptionTrackingCollector(val delegate: FlowCollector<Any?>, val errorHolder: Ref.ObjectRef<Throwable?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        try {
            delegate.emit(value)
        } catch (error: Throwable) {
            errorHolder.element = error
            throw error
        }
    }
}
