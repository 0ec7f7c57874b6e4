@file:JvmName("ConfirmDialogKt")

package app.biometric.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.res.stringResource
import app.theme.LocalAppColors

// Called in compiled form (explicit composer, changed flags, $default mask): bit 2 of the mask
// leaves destructive at false.

/** A confirmation dialog: [text] as its body, the confirm button in the error colour when [destructive]. */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun ConfirmDialog(onConfirm: () -> Unit, onDismiss: () -> Unit, destructive: Boolean, text: Function2<*, *, *>, composer: y0.m_2, changed: Int, default: Int) =
    y0.m_2.compose(composer) {
        val colors = LocalAppColors.current
        val red = if (default and 4 != 0) false else destructive
        val body = text as (Composer, Int) -> Unit
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = onConfirm) {
                    Text(stringResource(android.R.string.ok), color = if (red) colors.error else colors.primary)
                }
            },
            dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) } },
            text = { body(currentComposer, 0) },
            containerColor = colors.dialogSurface,
        )
    }
