/*
 * Draws a calendar icon, a 6 dp gap and one line of text side by side in the calling row, with
 * colors taken from the app theme in the composition.
 */
package app.dashboard2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors
import com.welleren.R
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

// Content of the outlined filter buttons: variant 0 shows the label, any other variant the time.
@Composable
internal fun RowScope.OutlinedButtonContent(
    model: ScheduleRecord,
    variant: Int,
) {
    // The icon is decorative, so a null content description leaves screen readers on the text that
    // follows.
    Icon(
        androidx.compose.material.icons.Icons.Filled.DateRange,
        contentDescription = null,
        modifier = Modifier.size(16.dp),
        tint = LocalAppColors.current.iconTint,
    )
    Spacer(Modifier.width(6.dp))
    // A null label or time falls back to a localized placeholder, so a record with no time shows
    // the anytime string. A present time is formatted in the locale's short style.
    val text = when (variant) {
        0 -> model.label ?: stringResource(R.string.everything)
        else -> model.time?.format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT))
            ?: stringResource(R.string.anytime)
    }
    Text(text, color = LocalAppColors.current.textPrimary, fontSize = 13.sp)
}
