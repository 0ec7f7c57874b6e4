package app.dashboard2

import app.errors.ErrorMapper

/** Runs a single fire-and-forget API request, surfaces a localized error on
 *  failure and refreshes every queue afterwards. */
internal suspend fun runRequest(
    block: suspend (token: String) -> Unit,
    owner: RequestsViewModel
) {
    val current = owner._uiState
    try {
        // The token lookup sits inside try, so its failure is reported like a request failure.
        block(owner.authRepository.authToken())
    } catch (e: Exception) {
        current.value = current.value.copy(error = ErrorMapper.userMessage(owner.context, e))
    }
    // Always refresh so the queue reflects the new state.
    owner.refreshAll()
}
