package app.backup

/**
 * Sets the holder's flag; returns once the flow has it.
 */
suspend fun raiseFlag(holder: FlowHolder) {
    // Always emits true; nothing here lowers the flag.
    holder.flow.emit(true)
}
