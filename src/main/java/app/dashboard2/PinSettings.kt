package app.dashboard2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.errors.ErrorMapper
import app.remote.RemoteClient
import com.welleren.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The settings screen's PIN section that DashboardViewModel holds for PinUpdateAction. */
class PinSettings {
    val stateFlow = MutableStateFlow(ChildSyncUiState())
}

internal val DashboardViewModel.stateFlow: MutableStateFlow<ChildSyncUiState> get() = pinSettings.stateFlow

/** The credential provider that re-authenticates a PIN change. */
internal val DashboardViewModel.pinResolver: RemoteClient get() = remoteClient

internal val DashboardViewModel.pinStatus: PinStatusRefresh get() = PinStatusRefresh(this)

internal fun DashboardViewModel.errorMessage(error: Throwable, fallback: String): String =
    runCatching { ErrorMapper.message(context, error) }.getOrDefault(fallback)

/** Reads whether the account has a PIN into the PIN section. */
class PinStatusRefresh(private val viewModel: DashboardViewModel) {
    suspend fun refresh() {
        @Suppress("UNCHECKED_CAST")
        val hasPin = coroutineScope(FetchPinStatusContinuation(viewModel.pinRepository, null) as suspend CoroutineScope.() -> Boolean)
        viewModel.stateFlow.value = viewModel.stateFlow.value.copy(hasPin = hasPin)
    }
}

/** Sets the entered PIN, or removes the PIN, once the user has re-authenticated. */
internal fun DashboardViewModel.updatePin(deleting: Boolean) {
    val state = stateFlow.value
    val ctx = context
    if (!deleting && state.newPin != state.confirmPin) {
        stateFlow.value = state.copy(pinError = ctx.getString(R.string.settings_pin_mismatch))
        return
    }
    stateFlow.value = state.copy(isUpdating = true, pinError = null, label = null)
    viewModelScope.launch {
        PinUpdateAction(this@updatePin, ctx, state.newPin, deleting, ctx.getString(R.string.settings_pin_removed),
            ctx.getString(R.string.settings_pin_saved), ctx.getString(R.string.settings_pin_failed), state)()
    }
}

/** settings?pin=: the account PIN, set or removed with re-authentication; safe search; the selected device's data limit. */
@Composable
fun SettingsScreen(viewModel: DashboardViewModel = androidx.lifecycle.viewmodel.compose.viewModel(), data: MessagesViewModel = androidx.lifecycle.viewmodel.compose.viewModel()) {
    val state by viewModel.stateFlow.collectAsState()
    val dash by viewModel.state.collectAsState()
    val safeSearch by viewModel.repository.mode.collectAsState()
    val limit by data.state.collectAsState()
    var limitMb by remember { mutableStateOf("") }
    LaunchedEffect(viewModel) {
        runCatching { viewModel.pinStatus.refresh() }.onFailure { e ->
            if (e is kotlinx.coroutines.CancellationException) throw e
            viewModel.stateFlow.value = viewModel.stateFlow.value.copy(
                pinError = viewModel.errorMessage(e, viewModel.context.getString(R.string.settings_pin_failed))
            )
        }
    }
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.settings_title), style = MaterialTheme.typography.headlineSmall)
        Text(stringResource(if (state.hasPin) R.string.settings_pin_set else R.string.settings_pin_none))
        OutlinedTextField(state.newPin, { v -> viewModel.stateFlow.value = viewModel.stateFlow.value.copy(newPin = v) }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.settings_pin_new)) })
        OutlinedTextField(state.confirmPin, { v -> viewModel.stateFlow.value = viewModel.stateFlow.value.copy(confirmPin = v) }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.settings_pin_confirm)) })
        Button(onClick = { viewModel.updatePin(false) }, enabled = !state.isUpdating) { Text(stringResource(R.string.settings_pin_save)) }
        if (state.hasPin) OutlinedButton(onClick = { viewModel.updatePin(true) }, enabled = !state.isUpdating) { Text(stringResource(R.string.settings_pin_remove)) }
        state.label?.let { Text(it) }
        state.pinError?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.dashboard_safe_search), Modifier.weight(1f))
            Switch(checked = safeSearch == "adults", onCheckedChange = { viewModel.setSafeSearch(it) }, enabled = !dash.safeSearchSaving)
        }
        dash.lastError?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        OutlinedTextField(limitMb, { limitMb = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.settings_data_limit)) })
        Button(onClick = { data.viewModelScope.launch { updateDataLimit(data, limitMb.toIntOrNull(), limit.summary?.limit_minutes ?: 0) } }, enabled = !limit.isLoading) { Text(stringResource(R.string.settings_data_limit_save)) }
        // With no device selected the screen says so; a save would ask for device 0, which the server doesn't know.
        (if (data.deviceId == 0) stringResource(R.string.monitor_no_device) else limit.message)?.let { Text(it) }
    }
}
