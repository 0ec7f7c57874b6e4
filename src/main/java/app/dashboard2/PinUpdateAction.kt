/*
 * Changes the PIN in three steps: fetch a challenge, have the resolver verify the user against it,
 * then send a set or delete request carrying the returned assertion. Each failed step writes its
 * outcome into the dashboard state flow, clears isUpdating and stops. A cancelled verification
 * writes no error. On success the PIN status is refreshed and the dialog fields are reset, with
 * the label that matches the action.
 */
package app.dashboard2

import android.content.Context
import com.welleren.data.api.DeletePinRequest
import com.welleren.data.api.SetPinRequest
import app.dashboard2.ChildSyncUiState
import app.dashboard2.DashboardViewModel
import app.result.ApiEmpty
import app.result.ApiSuccess

/** Sets or removes the PIN once the user has re-authenticated. */
class PinUpdateAction(
    private val viewModel: DashboardViewModel,
    private val context: Context,
    private val pin: String?,
    private val isDeleting: Boolean,
    private val deleteLabel: String,
    private val setLabel: String,
    private val errorFallback: String,
    private val state: ChildSyncUiState
){
    suspend operator fun invoke() {
        val repository = viewModel.pinRepository
        val flow = viewModel.stateFlow
        // A failed challenge fetch ends the update before verification starts.
        val challenge = runCatching { repository.fetchChallenge() }.getOrElse {
            flow.value = flow.value.copy(pinError = errorFallback, isUpdating = false)
            return
        }
        val result = viewModel.pinResolver.register(context, challenge)
        if (result !is ApiSuccess) {
            // A cancelled verification only stops the update, any other outcome reports an error.
            flow.value = if (result == ApiEmpty) {
                flow.value.copy(isUpdating = false)
            } else {
                flow.value.copy(pinError = errorFallback, isUpdating = false)
            }
            return
        }
        val assertion = result.value
        // Setting sends the new PIN from the state passed in, not from the current flow value.
        val outcome = runCatching {
            if (isDeleting) {
                repository.api.delete(DeletePinRequest(assertion = assertion))
            } else {
                repository.api.set(SetPinRequest(state.newPin, assertion = assertion))
            }
        }
        outcome.exceptionOrNull()?.let { error ->
            flow.value = flow.value.copy(pinError = viewModel.errorMessage(error, errorFallback), isUpdating = false)
            return
        }
        // The status is refreshed before the fields are cleared and the dialog is hidden.
        viewModel.pinStatus.refresh()
        flow.value = flow.value.copy(
            hasPin = !isDeleting,
            pinEditing = false,
            currentPin = "",
            newPin = "",
            confirmPin = "",
            pinError = null,
            label = if (isDeleting) deleteLabel else setLabel,
            isUpdating = false,
            pinDialogVisible = false
        )
    }
}
