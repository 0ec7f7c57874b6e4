/*
 * Switches background sync on or off and marks the toggle busy while it works. When enabling,
 * background access is requested first. On success the scheduler starts when enabling, the new
 * state and label are stored, and step() runs. On failure the toggle goes back to its previous
 * value and an error is shown.
 */
package app.dashboard2

import app.errors.ErrorMapper

// Background-sync pause/resume: updates the toggle state and reports failures.
internal suspend fun SettingsViewModel.syncToggleCoroutine(enabled: Boolean, onLabel: String, offLabel: String) {
    state.value = state.value.copy(syncBusy = true, error = null, syncLabel = null)
    if (enabled) {
        backgroundAccess.request().onFailure {
            state.value = state.value.copy(
                syncEnabled = false,
                syncBusy = false,
                error = ErrorMapper.userMessage(context, it),
            )
            // onFailure is inline, so this return leaves the whole function and the controller is
            // never switched.
            return
        }
    }
    syncController.enable(enabled)
        .onSuccess {
            if (enabled) syncScheduler.start()
            state.value = state.value.copy(
                syncEnabled = enabled,
                syncBusy = false,
                syncLabel = if (enabled) onLabel else offLabel,
            )
            step()
        }
        .onFailure {
            state.value = state.value.copy(
                syncEnabled = !enabled,
                syncBusy = false,
                error = ErrorMapper.userMessage(context, it),
            )
        }
}
