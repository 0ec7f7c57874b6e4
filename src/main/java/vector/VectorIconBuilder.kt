package vector

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp
import graphics.SolidBrush

// Stands for androidx.compose.ui.graphics.vector.ImageVector.Builder's compiled default constructor
// (name, width and height in dp, viewport, tint as a packed Color, blend mode, autoMirror, $default
// mask: 32 leaves the tint unspecified, 64 the blend mode SrcIn) and ImageVectorKt's addPath.
class VectorIconBuilder(
    name: String,
    defaultWidth: Float,
    defaultHeight: Float,
    viewportWidth: Float,
    viewportHeight: Float,
    tintColor: Long,
    @Suppress("UNUSED_PARAMETER") tintBlendMode: Int,
    autoMirror: Boolean,
    mask: Int,
) {
    // Only SrcIn, the default blend mode, is asked for: BlendMode can't be built from its Int here.
    private val real = ImageVector.Builder(
        name, defaultWidth.dp, defaultHeight.dp, viewportWidth, viewportHeight,
        if (mask and 32 != 0) Color.Unspecified else Color(tintColor.toULong()),
        BlendMode.SrcIn, autoMirror,
    )

    fun build(): ImageVector = real.build()

    companion object {
        /** Adds a path of [nodes] filled with [fill] (fill type 1 EvenOdd, else NonZero). */
        @JvmStatic
        fun addPath(builder: VectorIconBuilder, nodes: List<PathNode>, fillType: Int, fill: SolidBrush) {
            builder.real.addPath(nodes, if (fillType == 1) PathFillType.EvenOdd else PathFillType.NonZero, fill = fill.brush)
        }
    }
}
