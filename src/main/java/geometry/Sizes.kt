package geometry

// Stands for androidx.compose.ui.geometry.Size's compiled getters (getWidth-impl/getHeight-impl)
// over its packed Long: width in the high 32 bits, height in the low 32 bits.
object Sizes {
    @JvmStatic
    fun getWidth(size: Long): Float = Float.fromBits((size ushr 32).toInt())

    @JvmStatic
    fun getHeight(size: Long): Float = Float.fromBits((size and 0xFFFFFFFFL).toInt())
}
