package app.dashboard2

import com.welleren.R
import app.errors.ErrorMapper
import app.network.ApiException

import kotlinx.coroutines.CoroutineScope

/**
 * Sends the safe-search setting to the server, then reloads the state from the server.
 * Only a failed PUT is reported as an error.
 */
class SafeSearchSync(
    private val viewModel: DashboardViewModel,
    private val adultsOnly: Boolean,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // lastError is cleared before the request so an earlier message is not shown while saving.
        viewModel.state.value = viewModel.state.value.copy(safeSearchSaving = true, lastError = null)
        val target = if (adultsOnly) "adults" else "off"
        val putError = viewModel.repository.setSafeSearch(target)
            .exceptionOrNull()?.let {
                // A 409 gets its own fixed message; every other failure goes through the shared
                // error mapping.
                if (it is ApiException && it.code == 409)
                    viewModel.context.getString(R.string.devices2_safe_search_409)
                else ErrorMapper.toMessage(viewModel.context, it)
            }
        // Refresh from the server whether or not the PUT succeeded.
        viewModel.refresh().join()
        // Written after refresh, so it replaces any lastError the refresh set; a refresh failure
        // is not shown.
        viewModel.state.value = viewModel.state.value.copy(
            lastError = putError, // only a PUT failure is an error
        )
    }
}
