package graphics

import androidx.compose.ui.graphics.Color

// Stands for androidx.compose.ui.graphics.Color's companion constants in compiled form (a Color is
// its packed Long there).
object Colors {
    @JvmField
    val BLACK: Long = Color.Black.value.toLong()
}
