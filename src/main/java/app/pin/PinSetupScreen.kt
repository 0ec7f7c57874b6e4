package app.pin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welleren.R

/** onb_pin_setup and reset_child_pin/{deviceId}: the PIN typed twice on a keypad; [onDone] once saved. */
@Composable
fun PinSetupScreen(onDone: () -> Unit, viewModel: PinSetupViewModel = androidx.lifecycle.viewmodel.compose.viewModel()) {
    val state by viewModel.state.collectAsState()
    LaunchedEffect(state.saved) { if (state.saved) onDone() }
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(if (state.firstEntry == null) R.string.settings_pin_new else R.string.settings_pin_confirm), style = MaterialTheme.typography.headlineSmall)
        Text("●".repeat(state.digits.length) + "○".repeat(4 - state.digits.length))
        if (state.mismatch) Text(stringResource(R.string.settings_pin_mismatch), color = MaterialTheme.colorScheme.error)
        state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        if (state.saved) Text(stringResource(R.string.settings_pin_saved))
        for (row in listOf("123", "456", "789", "0")) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                for (key in row) OutlinedButton(onClick = { viewModel.onKey(key) }, enabled = !state.busy) { Text(key.toString()) }
            }
        }
    }
}
