package app.biometric.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.family.ui.StatusIcon
import app.family.ui.Tone
import app.theme.LocalAppColors
import com.welleren.R

/** A button of a status panel: its label, its action, and whether it is busy or enabled. */
data class DialogButton(
    val text: String,
    val onClick: () -> Unit,
    val loading: Boolean = false,
    val enabled: Boolean = true,
)

/** The pictures of the status icons. */
class IconSet(private val icons: Map<StatusIcon, ImageVector>) {
    fun iconFor(icon: StatusIcon): ImageVector = icons.getValue(icon)

    companion object {
        fun default(): IconSet = IconSet(mapOf(StatusIcon.CHECK to Icons.Filled.CheckCircle))
    }
}

/** An error line with a retry button. */
@Composable
fun ErrorMessage(message: String, onRetry: () -> Unit) {
    val colors = LocalAppColors.current
    Column(
        Modifier.fillMaxWidth().alertSurface(Tone.DANGER).padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text(message, color = colors.error, fontSize = 14.sp)
        TextButton(onClick = onRetry) { Text(currentResources().getString(R.string.retry), color = colors.accent) }
    }
}

/** What a list shows when it has nothing: an icon, a title and a line under it. */
@Composable
fun EmptyStateContent(title: String, subtitle: String, icons: IconSet, iconDrawable: StatusIcon) {
    val colors = LocalAppColors.current
    Column(
        Modifier.fillMaxWidth().padding(vertical = 32.dp, horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Icon(icons.iconFor(iconDrawable), contentDescription = null, tint = colors.success, modifier = Modifier.size(48.dp))
        Text(title, color = colors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
        Text(subtitle, color = colors.textSecondary, fontSize = 13.sp, textAlign = TextAlign.Center)
    }
}
