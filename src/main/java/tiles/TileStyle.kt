package tiles

import androidx.compose.ui.graphics.Color

/** A tile's look: the tint of its icon. */
data class TileStyle(val tint: Color)
