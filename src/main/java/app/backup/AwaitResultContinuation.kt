package app.backup

/**
 * Runs [repository] on [source] and sets the flag of the returned operation.
 */
internal suspend fun awaitResult(repository: suspend (Operation) -> Operation, source: Operation): Any? {
    val codePath = repository(source)
    (codePath as OperationImpl).returned.set(true)
    return codePath
}
