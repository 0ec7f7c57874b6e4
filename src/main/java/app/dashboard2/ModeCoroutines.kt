package app.dashboard2

import app.errors.ErrorMapper
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.cancellation.CancellationException

// ModeLambda's three bodies. Only the mode and its value are told; starting sends them as the
// device's location settings (LocationSettingsUpdate) and stopping sets the mode "off".

/** Sends [mode] with [value] as the selected device's location mode. */
internal fun StartModeCoroutine(viewModel: GeofenceViewModel, mode: String, value: Int?): suspend () -> Unit =
    LocationSettingsUpdate(viewModel, mode, value)

/** Turns the selected device's location mode off; [mode] and [value] name the mode being left. */
@Suppress("UNUSED_PARAMETER")
internal fun StopModeCoroutine(viewModel: GeofenceViewModel, mode: String, value: Int?): suspend () -> Unit =
    LocationSettingsUpdate(viewModel, "off", null)

/** Runs [body] in the view model's scope; a failure shows as the page's error. */
internal fun RunModeCoroutine(viewModel: GeofenceViewModel, body: suspend () -> Unit): suspend CoroutineScope.() -> Unit = {
    try {
        body()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        viewModel.uiState.value = viewModel.uiState.value.copy(error = ErrorMapper.messageFor(viewModel.context, e))
    }
}
