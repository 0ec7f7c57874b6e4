package app.biometric.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Stands for androidx.compose.foundation.ScrollKt in compiled form: c(composer) is
// rememberScrollState() (initial 0), b(modifier, state) Modifier.horizontalScroll(state),
// d(modifier, state) Modifier.verticalScroll(state).
object Z6_2 {
    @JvmStatic
    fun c(composer: y0.m_2): ScrollState {
        var state: ScrollState? = null
        val body: @Composable () -> Unit = { state = rememberScrollState() }
        y0.m_2.compose(composer, body)
        return state!!
    }

    @JvmStatic
    fun b(modifier: Modifier, state: ScrollState): Modifier = modifier.horizontalScroll(state)

    @JvmStatic
    fun d(modifier: Modifier, state: ScrollState): Modifier = modifier.verticalScroll(state)
}
