package vector

// Stands for androidx.compose.ui.graphics.vector.VectorKt.DefaultFillType in compiled form: the
// PathFillType's Int (0 NonZero, 1 EvenOdd).
object VectorDefaults {
    @JvmField
    val defaultFillType: Int = 0
}
