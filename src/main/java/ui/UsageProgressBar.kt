package ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.glance.unit.ColorProvider
import app.biometric.ui.UsageBar

/**
 * The widget usage bar ([UsageBar]) as compiled code calls it: progress, bar and track colours,
 * height in dp, then the composer and its changed flags.
 */
fun UsageProgressBar(progress: Float, color: ColorProvider, track: ColorProvider, heightDp: Int, composer: y0.m_2, changed: Int) {
    val body: @Composable () -> Unit = { UsageBar(progress, color, track, heightDp) }
    y0.m_2.compose(composer, body)
}
