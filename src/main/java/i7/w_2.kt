package i7

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape

// Stands for androidx.compose.ui.draw.ClipKt in compiled form: a(modifier, shape) is
// Modifier.clip(shape).
object w_2 {
    @JvmStatic
    fun a(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)
}
