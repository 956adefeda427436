package app.backup

import kotlinx.coroutines.flow.MutableStateFlow

/** The flag raiseFlag sets. */
class FlowHolder(@JvmField val flow: MutableStateFlow<Boolean>)
