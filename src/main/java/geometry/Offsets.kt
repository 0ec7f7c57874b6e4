package geometry

// Stands for androidx.compose.ui.geometry.Offset's compiled getters (getX-impl/getY-impl) over
// its packed Long: x in the high 32 bits, y in the low 32 bits, each a Float's bits.
object Offsets {
    @JvmStatic
    fun getX(offset: Long): Float = Float.fromBits((offset ushr 32).toInt())

    @JvmStatic
    fun getY(offset: Long): Float = Float.fromBits((offset and 0xFFFFFFFFL).toInt())
}
