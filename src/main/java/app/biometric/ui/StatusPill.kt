package app.biometric.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import app.family.ui.Tone
import components.StatusChip
import components.statusChipColors

// The status chip (components.StatusChip) in compiled form: render(text, accent, ..., composer,
// changed, changed1, default) draws StatusChip(text, accent); the nine parameters after the accent
// are the chip's defaults (the $default mask sets them), which StatusChip keeps as its own.
// colorsFor(tone, composer) is statusChipColors(tone).
object StatusPill {
    @JvmStatic
    fun render(
        text: String,
        accent: Color?,
        p2: Any?, p3: Any?, p4: Any?, p5: Any?, p6: Any?, p7: Any?, p8: Boolean, p9: Long, p10: Any?,
        composer: Any,
        changed: Int,
        changed1: Int,
        default: Int,
    ) {
        val body: @Composable () -> Unit = { StatusChip(text, accent) }
        y0.m_2.compose(composer, body)
    }

    @JvmStatic
    fun colorsFor(tone: Tone?, composer: Any): Color? {
        val body: @Composable () -> Color? = { statusChipColors(tone) }
        @Suppress("UNCHECKED_CAST")
        return y0.m_2.compose(composer, body)
    }
}
