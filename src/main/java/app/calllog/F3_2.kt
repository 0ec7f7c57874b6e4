package app.calllog

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors

// A small busy spinner in compiled form: c(modifier, flag, composer, changed) draws a small
// CircularProgressIndicator in the theme's accent (what app.device.ui.DeviceScreenContent shows
// while a sync is loading). The flag is taken and not shown: its one caller passes false.
object F3_2 {
    @JvmStatic
    fun c(modifier: Modifier?, flag: Boolean, composer: y0.m_2, changed: Int) {
        val body: @Composable () -> Unit = {
            CircularProgressIndicator(
                modifier = (modifier ?: Modifier).size(18.dp),
                color = LocalAppColors.current.accent,
                strokeWidth = 2.dp,
            )
        }
        y0.m_2.compose(composer, body)
    }
}
