package R0

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

// Stands for androidx.compose.ui.graphics.SolidColor's compiled constructor: U_2(color) is
// SolidColor(color), the colour as its packed Long.
fun U_2(color: Long): SolidColor = SolidColor(Color(color.toULong()))
