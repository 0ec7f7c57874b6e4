package app.dashboard2

import app.biometric.ui.PendingRequestParser
import app.errors.ErrorMapper
import app.ralrelia.NoOrganizationException
import java.time.Instant
import kotlin.coroutines.cancellation.CancellationException

/** The first load of the requests screen, which starts in its loading state. */
internal suspend fun RequestsViewModel.requestsLoadCoroutine() = refreshCoroutine(true)

/**
 * Reloads the family's pending requests and their groups; [showLoading] shows the loading
 * indicator, otherwise the refresh runs quietly. A failure keeps the list shown before.
 */
internal suspend fun RequestsViewModel.refreshCoroutine(showLoading: Boolean) {
    _uiState.value = _uiState.value.copy(isLoading = showLoading, isRefreshing = !showLoading, error = null)
    try {
        val familyId = authRepository.organizationId() ?: throw NoOrganizationException()
        val items = requestsApi.getPending(familyId.toString()).map { PendingRequestParser.parse(it) }
        _uiState.value = _uiState.value.copy(
            items = items,
            groups = RequestGroups.of(items),
            isLoading = false,
            isRefreshing = false,
            loadedAt = Instant.now().toString(),
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        _uiState.value = _uiState.value.copy(isLoading = false, isRefreshing = false, error = ErrorMapper.messageFor(context, e))
    }
}
