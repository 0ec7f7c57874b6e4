package app.family

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Renders the given pins with the modifier [m]. */
object PinList {
    /**
     * This matches the (List<Pin>, Modifier) shape that ChildListItem callbacks take.
     */
    @Composable
    operator fun invoke(pins: List<Pin>, m: Modifier) {
        renderPins(pins, m)
    }
}
