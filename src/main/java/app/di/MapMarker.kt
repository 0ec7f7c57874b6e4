package app.di

import androidx.compose.ui.graphics.Color

/** One pin on the family map: where, its colour, the initial it shows, its title, and whether the place is stale or selected. */
data class MapMarker(
    val latitude: Double,
    val longitude: Double,
    val color: Color,
    val initial: String,
    val title: String,
    val stale: Boolean,
    val selected: Boolean,
)

object Checks {
    private val light = listOf(0xFF1E88E5, 0xFFE53935, 0xFF43A047, 0xFFFB8C00, 0xFF8E24AA)
    private val dark = listOf(0xFF64B5F6, 0xFFEF9A9A, 0xFF81C784, 0xFFFFB74D, 0xFFCE93D8)

    /** The child's accent colour ("#RRGGBB"), or the palette's colour for its place in the list. */
    fun markerColor(index: Int, accent: String?, dark: Boolean): Color =
        accent?.let { runCatching { Color(android.graphics.Color.parseColor(it)) }.getOrNull() }
            ?: Color((if (dark) this.dark else light)[Math.floorMod(index, light.size)])
}
