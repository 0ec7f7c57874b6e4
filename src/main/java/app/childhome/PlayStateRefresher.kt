package app.childhome

import androidx.lifecycle.viewModelScope
import app.device.CodeMapper
import app.playtime.refreshPlayState
import kotlinx.coroutines.launch

/**
 * Pulls the latest play state for the current device and rewrites only the
 * `play` slot of the view-model's state. Does nothing when no token or
 * device id is available.
 */
internal class PlayStateRefresher(
    private val viewModel: ChildHomeViewModel,
) {
    fun refresh() {
        viewModel.viewModelScope.launch {
            val token = viewModel.authRepository.token() ?: return@launch
            val did = CodeMapper.deviceId(viewModel.authRepository.store) ?: return@launch
            val play =
                refreshPlayState(
                    viewModel.settingsStore,
                    viewModel.uiState.value.play,
                    token,
                    did,
                )
            // State is read again after the suspending fetch, so changes made to other slots
            // meanwhile are kept and only play is replaced.
            viewModel.uiState.value = viewModel.uiState.value.copy(play = play)
        }
    }
}
