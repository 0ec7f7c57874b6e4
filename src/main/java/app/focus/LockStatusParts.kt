package app.focus

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.biometric.ui.formatMinutes
import app.family.ui.Tone
import com.welleren.R

/** The label of a device lock mode ("strict", "locked", anything else the standard mode). */
internal fun lockModeLabelRes(mode: String): Int = when (mode) {
    "strict" -> R.string.lock_mode_strict
    "locked" -> R.string.lock_mode_locked
    else -> R.string.lock_mode_standard
}

/** A duration in milliseconds as hours and minutes, rounded up to the next whole minute. */
internal object DurationFormat {
    fun format(millis: Long): String = formatMinutes(((millis.coerceAtLeast(0) + 59_999) / 60_000).toInt())
}

/** A tinted chip with [text]; when [dismissible], a close mark at its end calls [onDismiss]. */
@Composable
internal fun PendingChip(text: String, tone: Tone, dismissible: Boolean, onDismiss: () -> Unit) {
    val shape = RoundedCornerShape(50)
    Row(
        modifier = Modifier
            .background(tone.containerColor(), shape)
            .border(1.dp, tone.borderColor(), shape)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = text, color = tone.contentColor(), fontSize = 13.sp)
        if (dismissible) {
            Text(text = "×", color = tone.contentColor(), fontSize = 15.sp, modifier = Modifier.clickable(onClick = onDismiss))
        }
    }
}
