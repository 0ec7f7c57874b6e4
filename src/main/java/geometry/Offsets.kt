package geometry

// Offset's compiled getters (getX-impl/getY-impl) under another name: the same as Q0.c_2's d and e
// (x's Float bits high, y's low), to which they forward.
object Offsets {
    @JvmStatic
    fun getX(offset: Long): Float = Q0.c_2.d(offset)

    @JvmStatic
    fun getY(offset: Long): Float = Q0.c_2.e(offset)
}
