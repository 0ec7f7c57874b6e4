package vector

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import graphics.SolidBrush

// ImageVector.Builder in compiled form under another name: the same adapter as X0.f_2 (the
// constructor with Dp as Float, the tint as a packed Long, the blend mode as its Int and a
// $default mask; addPath with fill type 0 NonZero, 1 EvenOdd), to which it forwards.
class VectorIconBuilder(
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
    private val real = X0.f_2(name, defaultWidth, defaultHeight, viewportWidth, viewportHeight, tintColor, tintBlendMode, autoMirror, mask)

    fun build(): ImageVector = real.b()

    companion object {
        @JvmStatic
        fun addPath(builder: VectorIconBuilder, nodes: List<PathNode>, fillType: Int, fill: SolidBrush) {
            X0.f_2.a(builder.real, nodes, fillType, fill.brush)
        }
    }
}
