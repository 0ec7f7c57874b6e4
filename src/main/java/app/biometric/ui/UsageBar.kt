package app.biometric.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.LinearProgressIndicator
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.unit.ColorProvider

/**
 * A widget's usage bar: the full width, [heightDp] high, filled to [progress] (used / allowed,
 * held between 0 and 1) in [color] over [track].
 */
@Composable
fun UsageBar(progress: Float, color: ColorProvider, track: ColorProvider, heightDp: Int) {
    LinearProgressIndicator(
        progress = progress.coerceIn(0f, 1f),
        modifier = GlanceModifier.fillMaxWidth().height(heightDp.dp),
        color = color,
        backgroundColor = track,
    )
}
