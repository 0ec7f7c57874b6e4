package app.dashboard2

import androidx.compose.runtime.MutableState

/** Hands the pending message in [state] to [repository] and then clears the
 *  pending field from the view model's state. Does nothing when no message
 *  is pending. */
internal suspend fun revokeToken(
    state: MutableState<DevicesUiState>,
    repository: u0.q3,
    viewModel: app.dashboard2.ScheduleController
) {
    val pending = state.value.pendingMessage ?: return
    // If b throws, pendingMessage stays set and is not cleared.
    u0.q3.b(repository, pending)
    val current = viewModel.uiState
    // Clears the field on the view model's state, read after b returns, not on the state
    // parameter.
    current.value = current.value.copy(pendingMessage = null)
}
