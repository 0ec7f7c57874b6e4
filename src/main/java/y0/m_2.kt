package y0

// Stands for androidx.compose.runtime.Composer as compiled callers see it: the composer passed
// as an explicit argument. Its one implementation is p_2, which wraps the real Composer.
interface m_2 {
    val real: androidx.compose.runtime.Composer

    companion object {
        /** Composer.Empty, what rememberedValue() gives for a slot that holds nothing yet. */
        val Empty: Any = androidx.compose.runtime.Composer.Empty

        /** The real Composer behind a caller's composer: the adapter or a real one. */
        @JvmStatic
        fun realOf(composer: Any?): androidx.compose.runtime.Composer =
            if (composer is m_2) composer.real else composer as androidx.compose.runtime.Composer

        /** Runs a composable body in a caller's composer (the adapter or a real one), as compiled code calls it. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> compose(composer: Any?, body: @androidx.compose.runtime.Composable () -> T): T =
            (body as (androidx.compose.runtime.Composer, Int) -> T)(realOf(composer), 0)
    }
}
