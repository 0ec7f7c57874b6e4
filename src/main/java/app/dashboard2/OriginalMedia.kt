/*
 * Holds one flagged media item as a MediaEntry.
 */
package app.dashboard2

import com.welleren.data.api.FlaggedMediaDto

data class OriginalMedia(val media: FlaggedMediaDto) : MediaEntry {
    override fun toString(): String = "Original(media=$media)"
}
