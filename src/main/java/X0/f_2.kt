package X0

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.Dp

// Stands for androidx.compose.ui.graphics.vector.ImageVector.Builder in compiled form: the
// constructor takes (name, defaultWidth, defaultHeight, viewportWidth, viewportHeight, tintColor,
// tintBlendMode, autoMirror) with Dp as Float, the colour as its packed Long and the blend mode as
// its Int, and a $default mask; a(builder, nodes, fillType, fill) is addPath(nodes, fillType,
// fill = fill) (fill type 0 NonZero, 1 EvenOdd); b() is build().
class f_2(
    name: String,
    defaultWidth: Float,
    defaultHeight: Float,
    viewportWidth: Float,
    viewportHeight: Float,
    tintColor: Long,
    tintBlendMode: Int,
    autoMirror: Boolean,
    mask: Int,
) {
    private val real = ImageVector.Builder(
        name = if (mask and 1 != 0) "" else name,
        defaultWidth = Dp(defaultWidth),
        defaultHeight = Dp(defaultHeight),
        viewportWidth = viewportWidth,
        viewportHeight = viewportHeight,
        tintColor = if (mask and 32 != 0) Color.Unspecified else Color(tintColor.toULong()),
        tintBlendMode = if (mask and 64 != 0) BlendMode.SrcIn else blendModes[tintBlendMode],
        autoMirror = if (mask and 128 != 0) false else autoMirror,
    )

    fun b(): ImageVector = real.build()

    companion object {
        /** BlendMode's values in the order of their Int. */
        private val blendModes = listOf(
            BlendMode.Clear, BlendMode.Src, BlendMode.Dst, BlendMode.SrcOver, BlendMode.DstOver,
            BlendMode.SrcIn, BlendMode.DstIn, BlendMode.SrcOut, BlendMode.DstOut, BlendMode.SrcAtop,
            BlendMode.DstAtop, BlendMode.Xor, BlendMode.Plus, BlendMode.Modulate, BlendMode.Screen,
            BlendMode.Overlay, BlendMode.Darken, BlendMode.Lighten, BlendMode.ColorDodge,
            BlendMode.ColorBurn, BlendMode.Hardlight, BlendMode.Softlight, BlendMode.Difference,
            BlendMode.Exclusion, BlendMode.Multiply, BlendMode.Hue, BlendMode.Saturation,
            BlendMode.Color, BlendMode.Luminosity,
        )

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun a(builder: f_2, nodes: List<*>, fillType: Int, fill: Brush?): f_2 {
            builder.real.addPath(
                pathData = nodes as List<PathNode>,
                pathFillType = if (fillType == 1) PathFillType.EvenOdd else PathFillType.NonZero,
                fill = fill,
            )
            return builder
        }
    }
}
