package graphics

import androidx.compose.ui.graphics.Brush

// SolidColor's compiled constructor under another name (see R0.U_2): a SolidColor of the packed
// Color [color]; [brush] is the real one.
class SolidBrush(color: Long) {
    val brush: Brush = R0.U_2(color)
}
