package R0

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

// Stands for androidx.compose.ui.graphics' ColorKt and RectangleShapeKt in compiled form: a is
// RectangleShape, d(argb) is Color(argb) as its packed Long.
object M_2 {
    @JvmField
    val a: Shape = RectangleShape

    @JvmStatic
    fun d(argb: Long): Long = Color(argb).value.toLong()
}
