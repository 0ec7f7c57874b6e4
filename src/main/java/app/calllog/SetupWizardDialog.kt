package app.calllog

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import com.welleren.R

/** A step-up dialog: [text], one secret field per factor named in [factors], confirm and dismiss. */
@Composable
fun SetupWizardDialog(
    title: String,
    text: String,
    busy: Boolean,
    error: String?,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit,
    factors: List<String>,
) {
    var secret by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            Column {
                Text(text)
                for (factor in factors) OutlinedTextField(secret, { secret = it }, label = { Text(factor) }, visualTransformation = PasswordVisualTransformation())
                error?.let { Text(it) }
            }
        },
        confirmButton = { TextButton({ onConfirm(secret) }, enabled = !busy && secret.isNotEmpty()) { Text(stringResource(R.string.ok)) } },
        dismissButton = { TextButton(onDismiss) { Text(stringResource(R.string.cancel)) } },
    )
}
