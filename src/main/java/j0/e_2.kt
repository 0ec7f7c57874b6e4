package j0

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp

// Stands for androidx.compose.foundation.shape.RoundedCornerShapeKt in compiled form: the field a
// is CircleShape, a(size) is RoundedCornerShape(size.dp).
object e_2 {
    @JvmField
    val a: RoundedCornerShape = CircleShape

    @JvmStatic
    fun a(size: Float): RoundedCornerShape = RoundedCornerShape(Dp(size))
}
