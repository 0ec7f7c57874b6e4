package X

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode

// Stands for androidx.compose.ui.graphics.vector.PathBuilder under its compiled member names:
// m is the node list (getNodes); a close, b curveTo, c curveToRelative, d horizontalLineTo,
// e horizontalLineToRelative, f lineTo, g lineToRelative, h moveTo, i moveToRelative,
// j reflectiveCurveTo, k reflectiveCurveToRelative, l verticalLineTo, m(dy) verticalLineToRelative.
class E0_2 {
    private val real = PathBuilder()

    val m: List<PathNode> get() = real.nodes

    fun a(): E0_2 = apply { real.close() }

    fun b(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float): E0_2 =
        apply { real.curveTo(x1, y1, x2, y2, x3, y3) }

    fun c(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float): E0_2 =
        apply { real.curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3) }

    fun d(x: Float): E0_2 = apply { real.horizontalLineTo(x) }

    fun e(dx: Float): E0_2 = apply { real.horizontalLineToRelative(dx) }

    fun f(x: Float, y: Float): E0_2 = apply { real.lineTo(x, y) }

    fun g(dx: Float, dy: Float): E0_2 = apply { real.lineToRelative(dx, dy) }

    fun h(x: Float, y: Float): E0_2 = apply { real.moveTo(x, y) }

    fun i(dx: Float, dy: Float): E0_2 = apply { real.moveToRelative(dx, dy) }

    fun j(x1: Float, y1: Float, x2: Float, y2: Float): E0_2 = apply { real.reflectiveCurveTo(x1, y1, x2, y2) }

    fun k(dx1: Float, dy1: Float, dx2: Float, dy2: Float): E0_2 =
        apply { real.reflectiveCurveToRelative(dx1, dy1, dx2, dy2) }

    fun l(y: Float): E0_2 = apply { real.verticalLineTo(y) }

    fun m(dy: Float): E0_2 = apply { real.verticalLineToRelative(dy) }
}
