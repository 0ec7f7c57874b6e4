package h7

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceIn

// Stands for androidx.compose.ui.unit.DpKt in compiled form: m(value, min, max) is
// value.coerceIn(min, max), given and returned as Dp objects.
object o0_2 {
    @JvmStatic
    fun m(value: Dp, min: Dp, max: Dp): Any = value.coerceIn(min, max)
}
