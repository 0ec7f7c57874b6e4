package ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.RemoveCircleOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import app.family.ui.Tone
import app.theme.LocalAppColors

/** A row's icon button, tinted in its tone; greyed out while disabled. */
@Composable
fun SelectionButton(
    icon: ImageVector,
    onClick: () -> Unit,
    contentDescription: String,
    enabled: Boolean = true,
    tone: Tone = Tone.PRIMARY,
) {
    IconButton(onClick = onClick, enabled = enabled) {
        Icon(
            icon,
            contentDescription = contentDescription,
            tint = if (enabled) tone.contentColor() else LocalAppColors.current.textDisabled,
        )
    }
}

fun deleteIcon(): ImageVector = Icons.Filled.Delete

fun removeIcon(): ImageVector = Icons.Filled.RemoveCircleOutline
