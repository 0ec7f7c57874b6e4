package app.dashboard2

import app.errors.ErrorMapper
import java.time.Instant
import retrofit2.HttpException

/** Loads the health report of [DeviceHealthViewModel.childId]; a report already shown stays on failure. */
internal suspend fun loadDeviceHealth(viewModel: DeviceHealthViewModel) {
    val state = viewModel._state
    state.value = state.value.copy(isRefreshing = state.value.health != null, error = null)
    try {
        val health = viewModel.api.get(viewModel.authRepository.token(), viewModel.childId)
        state.value = state.value.copy(
            health = health,
            isRefreshing = false,
            isLoading = false,
            notFound = false,
            loadedAt = Instant.now(),
            errorCode = null,
            isDeviceOwner = health.is_device_owner == true,
        )
    } catch (e: Exception) {
        val code = (e as? HttpException)?.code()
        state.value = state.value.copy(
            isRefreshing = false,
            isLoading = false,
            error = ErrorMapper.messageFor(viewModel.context, e),
            notFound = code == 404,
            errorCode = code,
        )
    }
}
