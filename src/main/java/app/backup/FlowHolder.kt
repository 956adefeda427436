package app.backup

import kotlinx.coroutines.flow.MutableStateFlow

/** The flag StateFlowCollectContinuation sets. */
class FlowHolder(@JvmField val flow: MutableStateFlow<Boolean>)
