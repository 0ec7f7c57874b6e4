package graphics

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

// Stands for androidx.compose.ui.graphics.SolidColor, built from a Color's packed Long as compiled
// code does; [brush] is the real one.
class SolidBrush(color: Long) {
    val brush: Brush = SolidColor(Color(color.toULong()))
}
