package dralalio.launcher.backup

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable

/** The contents of a backup's backup_info.json. */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
class BackupFileInfo @JvmOverloads constructor(
    @JvmField val time: Long,
    @JvmField val userId: String,
    @EncodeDefault @JvmField val version: Int = 1107,
)
