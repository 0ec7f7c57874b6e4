package app.common

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.size
import app.family.ui.ChipStyle
import app.theme.LocalAppColors

/** A selectable chip: its label, whether it is the chosen one, and what a tap does. */
@Composable
fun OptionChip(label: String, selected: Boolean, style: ChipStyle, onClick: () -> Unit) {
    val colors = LocalAppColors.current
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = { Text(label) },
        leadingIcon = if (selected && style == ChipStyle.RADIO) {
            { Icon(Icons.Filled.Check, contentDescription = null, modifier = Modifier.size(16.dp)) }
        } else {
            null
        },
        shape = colors.chipShape,
        colors = FilterChipDefaults.filterChipColors(
            containerColor = colors.surface,
            labelColor = colors.textPrimary,
            selectedContainerColor = colors.accent.copy(alpha = 0.16f),
            selectedLabelColor = colors.accent,
            selectedLeadingIconColor = colors.accent,
        ),
    )
}
