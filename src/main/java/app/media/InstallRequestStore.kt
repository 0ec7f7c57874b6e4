package app.media

import com.welleren.data.api.FlaggedMediaDto

/** A flagged item's original image, received for a limited time: expiresAt from the server, seconds to show it. */
class InstallRequestStore(
    val media: FlaggedMediaDto,
    val image: ByteArray,
    val expiresAt: String?,
    val seconds: Int,
)
