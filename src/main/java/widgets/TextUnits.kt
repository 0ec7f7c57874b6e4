package widgets

// Stands for androidx.compose.ui.unit.TextUnitKt in compiled form under a readable name: sp(value)
// is value.sp as its packed Long, the same as app.biometric.ui.B5_2.e.
object TextUnits {
    @JvmStatic
    fun sp(value: Int): Long = app.biometric.ui.B5_2.e(value)
}
