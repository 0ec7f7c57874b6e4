package R0

import androidx.compose.ui.graphics.Color

// Stands for androidx.compose.ui.graphics.Color's companion in compiled form (colours as their
// packed Long): b is Black, f Transparent; t_2(value) boxes a packed value into a Color and a(color)
// reads a Color's packed value (Color.value, which Java callers cannot name). Where a caller names
// the Color type itself it names androidx.compose.ui.graphics.Color.
object t_2 {
    @JvmField
    val b: Long = Color.Black.value.toLong()

    @JvmField
    val f: Long = Color.Transparent.value.toLong()

    @JvmStatic
    operator fun invoke(value: Long): Color = Color(value.toULong())

    @JvmStatic
    fun a(color: Any): Long = (color as Color).value.toLong()
}
