package app.backup

class ExceptionTrackingCollector(val delegate: EmitTarget, val errorHolder: ErrorHolder) : EmitTarget {
    override suspend fun emit(value: Any?) {
        try {
            delegate.emit(value)
        } catch (error: Throwable) {
            // Records the failure for later inspection, then rethrows it so the caller still sees
            // it.
            errorHolder.error = error
            throw error
        }
    }
}
