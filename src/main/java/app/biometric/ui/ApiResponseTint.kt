package app.biometric.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import app.family.ui.Tone

// ToneIcon in compiled form: render(icon, tone, size, composer, changed, default) draws
// ToneIcon(icon, tone, size); bit 1 of the $default mask gives the tone its default, PRIMARY.
object ApiResponseTint {
    @JvmStatic
    fun render(icon: ImageVector, tone: Tone?, size: Int, composer: Any, changed: Int, default: Int) {
        val shown = if (default and 2 != 0) Tone.PRIMARY else tone!!
        val body: @Composable () -> Unit = { ToneIcon(icon, shown, size) }
        y0.m_2.compose(composer, body)
    }
}
