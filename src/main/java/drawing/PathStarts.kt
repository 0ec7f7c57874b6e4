package drawing

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode

// Stands for androidx.compose.ui.graphics.vector.PathBuilder in compiled form: startAt(x, y) is a
// new path moved to (x, y); the rel* steps are its *Relative methods.
object PathStarts {
    @JvmStatic
    fun startAt(x: Float, y: Float): Steps = Steps(PathBuilder().moveTo(x, y))

    /** The path being built; [nodes] is what it holds so far. */
    class Steps(private val real: PathBuilder) {
        val nodes: List<PathNode> get() = real.nodes

        fun moveTo(x: Float, y: Float) { real.moveTo(x, y) }
        fun close() { real.close() }
        fun horizontalLineTo(x: Float) { real.horizontalLineTo(x) }
        fun verticalLineTo(y: Float) { real.verticalLineTo(y) }
        fun reflectiveCurveTo(x1: Float, y1: Float, x2: Float, y2: Float) { real.reflectiveCurveTo(x1, y1, x2, y2) }
        fun relCurveTo(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) {
            real.curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3)
        }
        fun relHorizontalLineTo(dx: Float) { real.horizontalLineToRelative(dx) }
        fun relVerticalLineTo(dy: Float) { real.verticalLineToRelative(dy) }
        fun relReflectiveCurveTo(dx1: Float, dy1: Float, dx2: Float, dy2: Float) { real.reflectiveCurveToRelative(dx1, dy1, dx2, dy2) }
    }
}
