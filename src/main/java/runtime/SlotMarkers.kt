package runtime

// Stands for androidx.compose.runtime.Composer.Companion: EMPTY is Composer.Empty, what
// rememberedValue() gives for a slot that holds nothing yet.
object SlotMarkers {
    @JvmField
    val EMPTY: Any = androidx.compose.runtime.Composer.Empty
}
