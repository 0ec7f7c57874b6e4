package shared

import android.content.Context
import android.text.format.DateFormat
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.biometric.ui.alertSurface
import app.biometric.ui.toneButtonColors
import app.family.ui.Tone
import app.theme.LocalAppColors
import com.welleren.R
import java.time.Instant
import java.util.Date
import widgets.SelectionControl

/** A screen's title row: a back arrow, the title, and the screen's actions at the end. */
@Composable
fun ScreenHeader(title: String, onBack: () -> Unit, actions: @Composable RowScope.() -> Unit) {
    val colors = LocalAppColors.current
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = colors.textPrimary)
        }
        Text(
            title,
            modifier = Modifier.weight(1f),
            color = colors.textPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
        )
        actions()
    }
}

/** A dialog's confirming button. */
@Composable
fun ConfirmButton(onClick: () -> Unit, enabled: Boolean = true) {
    Button(
        onClick = onClick,
        enabled = enabled,
        shape = LocalAppColors.current.buttonShape,
        colors = toneButtonColors(Tone.PRIMARY),
    ) {
        Text(stringResource(R.string.ok))
    }
}

/** An error box with its message and a retry button. */
@Composable
fun ErrorCard(onRetry: () -> Unit, message: String?) {
    val colors = LocalAppColors.current
    Column(
        Modifier.fillMaxWidth().alertSurface(Tone.DANGER).padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        if (message != null) Text(message, color = colors.error, fontSize = 14.sp)
        TextButton(onClick = onRetry, colors = linkButtonColors()) { Text(stringResource(R.string.retry)) }
    }
}

/** One choice of a list: a radio button and its label; tapping the row picks it. */
@Composable
fun OptionRow(label: String, selected: Boolean, onClick: () -> Unit) {
    val colors = LocalAppColors.current
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(
            selected = selected,
            onClick = onClick,
            colors = RadioButtonDefaults.colors(selectedColor = colors.accent, unselectedColor = colors.outline),
        )
        Text(label, color = colors.textPrimary, fontSize = 14.sp)
    }
}

/** A short status line in the given colour. */
@Composable
fun StatusText(text: String, color: Color, modifier: Modifier = Modifier) {
    Text(text, modifier = modifier, color = color, fontSize = 13.sp)
}

/** The time of day an instant falls on, in the device's clock format. */
fun formatUntil(context: Context, until: Instant): String =
    DateFormat.getTimeFormat(context).format(Date.from(until))

/** A selectable line: its control (radio or check box) and label; tapping the row calls onClick. */
@Composable
fun SelectableRow(label: String, selected: Boolean, control: SelectionControl, onClick: () -> Unit) {
    val colors = LocalAppColors.current
    Row(
        Modifier.clickable(onClick = onClick).padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        when (control) {
            SelectionControl.RADIO -> RadioButton(
                selected = selected,
                onClick = onClick,
                colors = RadioButtonDefaults.colors(selectedColor = colors.accent, unselectedColor = colors.outline),
            )
            SelectionControl.CHECKBOX -> Checkbox(
                checked = selected,
                onCheckedChange = { onClick() },
                colors = CheckboxDefaults.colors(checkedColor = colors.accent, uncheckedColor = colors.outline),
            )
        }
        Text(label, color = colors.textPrimary, fontSize = 14.sp)
    }
}
