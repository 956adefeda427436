package dralalio.launcher.backend.categorization.model

import kotlinx.serialization.Serializable

/** A custom icon choice as the backend receives it. */
@Serializable
data class CustomIconInfo(
    val packageName: String,
    val className: String,
    val iconResourceName: String?,
    val iconPackageName: String?,
    val iconClassName: String?,
    val sourceIppn: String,
    val flags: Int,
)
