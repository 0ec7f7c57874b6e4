package app.agenda

import X.E0_2
import androidx.compose.ui.graphics.vector.PathBuilder

/** Path steps shared by icon builders. */
object PathSteps {
    /** Closes the current subpath with two straight lines: to ([x1], [y1]), then to ([x2], [y2]). */
    @JvmStatic
    fun append(path: E0_2, x1: Float, y1: Float, x2: Float, y2: Float) {
        path.f(x1, y1)
        path.f(x2, y2)
        path.a()
    }

    /** The same steps on a real PathBuilder. */
    @JvmStatic
    fun append(path: PathBuilder, x1: Float, y1: Float, x2: Float, y2: Float) {
        path.lineTo(x1, y1)
        path.lineTo(x2, y2)
        path.close()
    }
}
