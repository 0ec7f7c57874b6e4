package update

/** A self-update to download, as carried by the TRIGGER_UPDATE_DOWNLOAD intent. */
data class UpdateRequest(
    val versionCode: Int,
    val versionName: String,
    val downloadUrl: String,
    val releaseNotes: String,
    val forceUpdate: Boolean,
    val sha256Checksum: String?,
    val sizeBytes: Long?,
)
