package app.biometric.ui

// Stands for androidx.compose.ui.unit.TextUnitKt in compiled form: e(value) is value.sp as its
// packed Long (the Sp unit type, 1, in the high 32 bits, the Float's bits below).
object B5_2 {
    @JvmStatic
    fun e(value: Int): Long = (1L shl 32) or (value.toFloat().toRawBits().toLong() and 0xFFFFFFFFL)
}
