package app.biometric.ui

import androidx.compose.runtime.MutableState

/**
 * The PeerStatsUi calls of the screens in compiled form: the string readers of PeerStatsUi.kt
 * (getStringResource, getFormattedString: stringResource through the caller's composer), and the
 * text-field callback (kind 9) that writes the typed text into its state.
 */
class PeerStatsUi(private val kind: Int, private val state: MutableState<*>) : (String) -> Unit {

    override fun invoke(value: String) {
        when (kind) {
            9 -> {
                @Suppress("UNCHECKED_CAST")
                (state as MutableState<Any?>).value = value
            }
        }
    }

    companion object {
        @JvmStatic
        fun getStringResource(resId: Int, composer: y0.m_2): String = h7.c5_2.i(resId, composer)

        @JvmStatic
        fun string(resId: Int, composer: y0.m_2): String = h7.c5_2.i(resId, composer)

        @JvmStatic
        fun getFormattedString(resId: Int, formatArgs: Array<Any?>, composer: y0.m_2): String =
            h7.c5_2.j(resId, formatArgs, composer)
    }
}
