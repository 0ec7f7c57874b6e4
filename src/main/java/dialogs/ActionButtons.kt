package dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welleren.R

// No line tells what the third callback receives: plainly, it gets true on OK and false on cancel.
@Suppress("UNCHECKED_CAST")
@Composable
fun ActionButtons(onCancel: () -> Unit, onConfirm: () -> Unit, onResult: Function1<*, *>, modifier: Modifier?) {
    val result = onResult as (Any?) -> Unit
    Row(modifier ?: Modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        TextButton(onClick = { onCancel(); result(false) }) { Text(stringResource(R.string.cancel)) }
        TextButton(onClick = { onConfirm(); result(true) }) { Text(stringResource(R.string.ok)) }
    }
}
