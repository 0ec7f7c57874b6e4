/*
 * Sets isLoading, then sends the limit through deviceUsageApi with the auth token and the view
 * model's deviceId. isLoading is cleared on both paths. Success replaces summary with the response
 * and shows a success message, while failure shows a mapped error.
 */
package app.dashboard2

import com.welleren.R
import com.welleren.data.model.DataLimitUpdateRequest
import app.errors.ErrorMapper

/** Applies a new data-limit value to a connected device and refreshes its
 *  summary on success or surfaces a localized error. */
internal suspend fun updateDataLimit(
    viewModel: app.dashboard2.MessagesViewModel,
    dataLimit: Int?,
    limitMinutes: Int
) {
    val current = viewModel.mutableState
    current.value = current.value.copy(isLoading = true)
    try {
        val response = viewModel.deviceUsageApi.setDataLimit(
            viewModel.authRepository.authToken(),
            viewModel.deviceId,
            DataLimitUpdateRequest(
                dataLimit,
                limitMinutes
            )
        )
        // current.value is read again after the suspending call, so fields changed while the
        // request ran are kept.
        current.value = current.value.copy(
            isLoading = false,
            summary = response,
            message = viewModel.context.getString(R.string.limit_updated_success)
        )
    } catch (e: Exception) {
        // summary is not touched here, so the last known limits stay on screen.
        current.value = current.value.copy(
            isLoading = false,
            message = ErrorMapper.userMessage(viewModel.context, e)
        )
    }
}
