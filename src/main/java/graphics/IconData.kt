package graphics

/** An icon by its drawable resource. No line tells its fields: written plainly. */
data class IconData(val resId: Int)
