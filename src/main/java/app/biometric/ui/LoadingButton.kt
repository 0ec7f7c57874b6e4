@file:JvmName("LoadingButtonKt")

package app.biometric.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors

// Called in compiled form (explicit composer, changed flags, $default mask): bit 1 of the mask
// leaves the modifier empty, bit 2 loading at false.

/** A button showing [text], or a spinner and no taps while [loading]. */
@Suppress("UNUSED_PARAMETER")
fun LoadingButton(onClick: () -> Unit, modifier: Modifier?, loading: Boolean, text: String, composer: y0.m_2, changed: Int, default: Int) =
    y0.m_2.compose(composer) {
        val used = if (default and 2 != 0 || modifier == null) Modifier else modifier
        val busy = if (default and 4 != 0) false else loading
        Button(onClick = onClick, modifier = used, enabled = !busy, colors = toneButtonColors(), shape = LocalAppColors.current.buttonShape) {
            if (busy) CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp) else Text(text)
        }
    }
