package app.pairing

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.viewmodel.compose.viewModel
import app.biometric.ui.DialogButton
import app.biometric.ui.appTextFieldColors
import app.calllog.StatusScaffold
import com.welleren.R

/**
 * onb_pair, qr_pairing and pair_device: pairs this device by the code the account holder has
 * (or, switched to rebind, takes the place of a device paired before); [onPaired] runs once paired.
 */
@Composable
fun PairingScreen(onPaired: () -> Unit, onBack: () -> Unit, viewModel: PairingViewModel = viewModel()) {
    val uiState = viewModel.uiState.collectAsState()
    val state by uiState
    LaunchedEffect(state.paired) { if (state.paired) onPaired() }
    var code by rememberSaveable { mutableStateOf("") }
    // The rebind switch, as childhome DeferredAction kind 12 does it (that file is not built yet).
    val toggleRebind = remember(viewModel) {
        {
            val s = viewModel.uiState
            s.value = s.value.copy(error = null, flow = if (s.value.flow == "rebind") "pair" else "rebind")
            viewModel.pairingInProgress = false
        }
    }
    StatusScaffold(
        title = stringResource(if (state.flow == "rebind") R.string.pair_title_rebind else R.string.pair_title),
        subtitle = stringResource(R.string.pair_subtitle),
        onBack = onBack,
        primaryButton = DialogButton(stringResource(R.string.pair_submit), { viewModel.startPairing(code) }, state.isPairing, code.isNotBlank()),
        error = state.error,
    ) {
        OutlinedTextField(
            value = code, onValueChange = { code = it }, enabled = !state.isPairing, singleLine = true,
            label = { Text(stringResource(R.string.pair_code_label)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number), colors = appTextFieldColors(),
        )
        TextButton(onClick = toggleRebind, enabled = !state.isPairing) {
            Text(stringResource(if (state.flow == "rebind") R.string.pair_as_new else R.string.pair_as_rebind))
        }
    }
}
