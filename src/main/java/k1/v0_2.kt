// Stands for androidx.compose.ui.platform.MotionDurationScaleImpl (internal there) in compiled form:
// m is its scaleFactor state (a MutableFloatState) and m.l(v) sets it, as the window recomposer's
// collector of the system animator duration scale does (EventHandler kind 19).
package k1

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.MotionDurationScale

class v0_2 : MotionDurationScale {
    val m = FloatState(1f)

    override val scaleFactor: Float get() = m.floatValue

    class FloatState(value: Float) : MutableFloatState by mutableFloatStateOf(value) {
        fun l(value: Float) {
            floatValue = value
        }
    }
}
