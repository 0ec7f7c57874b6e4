package Q0

// Stands for androidx.compose.ui.geometry.Offset's compiled accessors: d(packed) is Offset.x and
// e(packed) Offset.y of an Offset given as its packed Long (x's Float bits high, y's low).
object c_2 {
    @JvmStatic
    fun d(packed: Long): Float = Float.fromBits((packed ushr 32).toInt())

    @JvmStatic
    fun e(packed: Long): Float = Float.fromBits(packed.toInt())
}
