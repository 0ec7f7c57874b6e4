package sharing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welleren.R

/** The text to share with a share button and a cancel button. */
@Composable
fun ShareSheet(text: String, onShare: () -> Unit, onDismiss: () -> Unit, modifier: Modifier?) {
    Column((modifier ?: Modifier).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(text)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) }
            TextButton(onClick = onShare) { Text(stringResource(R.string.label_share)) }
        }
    }
}
