package d1

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

// Stands for androidx.compose.ui.input.pointer.PointerInputChange in compiled form: b is
// uptimeMillis, k the historical samples (a their time, c their position packed), l the position
// packed (x's Float bits high, y's low, as Q0.c_2 reads them).
class q_2(val real: PointerInputChange) {
    class Historical(@JvmField val a: Long, @JvmField val c: Long)

    val b: Long get() = real.uptimeMillis
    @OptIn(ExperimentalComposeUiApi::class)
    val k: List<Historical> get() = real.historical.map { Historical(it.uptimeMillis, pack(it.position)) }
    val l: Long get() = pack(real.position)

    private fun pack(p: Offset): Long = (p.x.toRawBits().toLong() shl 32) or (p.y.toRawBits().toLong() and 0xffffffffL)
}
