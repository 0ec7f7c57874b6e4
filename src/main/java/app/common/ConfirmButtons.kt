package app.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/**
 * A confirm button labelled [labelRes] (a string resource) calling [onConfirm], and a cancel
 * button calling [onCancel], in compiled form. No line tells its look: written plainly.
 */
@Suppress("UNUSED_PARAMETER")
fun ConfirmButtons(labelRes: Int, onConfirm: () -> Unit, onCancel: () -> Unit, composer: y0.m_2, changed: Int) =
    y0.m_2.compose(composer) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            OutlinedButton(onClick = onCancel) { Text(stringResource(android.R.string.cancel)) }
            Button(onClick = onConfirm) { Text(stringResource(labelRes)) }
        }
    }
