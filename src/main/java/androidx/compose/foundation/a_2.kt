package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

// Stands for androidx.compose.foundation.BackgroundKt in compiled form: b(modifier, color, shape)
// is Modifier.background(color, shape), the colour as its packed Long (or a Color).
object a_2 {
    @JvmStatic
    fun b(modifier: Modifier, color: Any?, shape: Shape): Modifier =
        modifier.background(u0.color(color), shape)
}
