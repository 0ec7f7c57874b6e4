package u0

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

// Stands for androidx.compose.material3.SurfaceKt in compiled form: a is Surface(modifier, shape,
// color, contentColor, tonalElevation, shadowElevation, border, content), colours as packed Long (or Color)
// and Dp as a number; each bit of the $default mask takes the real default.
object E3_2 {
    @JvmStatic
    fun a(
        modifier: Modifier?, shape: Shape?, color: Any?, contentColor: Any?, tonalElevation: Number,
        shadowElevation: Number, border: BorderStroke?, content: Any, composer: y0.m_2, changed: Int, default: Int,
    ) {
        fun set(bit: Int) = default and (1 shl bit) == 0
        val block = slot0(content)
        val body: @Composable () -> Unit = {
            val surfaceColor = if (set(2)) color(color) else MaterialTheme.colorScheme.surface
            Surface(
                if (set(0) && modifier != null) modifier else Modifier,
                if (set(1) && shape != null) shape else RectangleShape,
                surfaceColor,
                if (set(3)) color(contentColor) else contentColorFor(surfaceColor),
                if (set(4)) Dp(tonalElevation.toFloat()) else Dp(0f),
                if (set(5)) Dp(shadowElevation.toFloat()) else Dp(0f),
                if (set(6)) border else null,
                block,
            )
        }
        y0.m_2.compose(composer, body)
    }
}
