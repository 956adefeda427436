package dralalio.launcher.backend.takeout.model

import kotlinx.serialization.Serializable

/** The backend's answer to a takeout request: the link to the data. */
@Serializable
data class TakeoutRequestOkResponse(val url: String)
