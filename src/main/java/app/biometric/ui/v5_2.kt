package app.biometric.ui

// Stands for androidx.compose.ui.unit.DpKt in compiled form: a(width, height) is
// DpSize(width.dp, height.dp) as its packed Long (the width's Float bits high, the height's low).
object v5_2 {
    @JvmStatic
    fun a(width: Float, height: Float): Long =
        (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xFFFFFFFFL)
}
